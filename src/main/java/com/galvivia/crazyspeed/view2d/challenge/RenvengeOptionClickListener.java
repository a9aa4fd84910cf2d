/*
 * Shows the description of a tapped revive option. The clicked view's id selects a string resource
 * for item.tipText, and item.showTipAt then places the tip at that view.
 */
package com.galvivia.crazyspeed.view2d.challenge;

import android.view.View;

import com.galvivia.crazyspeed.R;

class RenvengeOptionClickListener implements View.OnClickListener {
    final RenvengeSelectItem item;

    RenvengeOptionClickListener(RenvengeSelectItem item) {
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.zs_icon:
                item.tipText.setText(2131230761);
                break;
            case R.id.pifengzhinian_icon:
                item.tipText.setText(2131230762);
                break;
            case R.id.wujintuchi_icon:
                item.tipText.setText(2131230759);
                break;
            case R.id.luoridaozhen_icon:
                item.tipText.setText(2131230760);
                break;
            case R.id.zaixianjianli_icon:
                item.tipText.setText(2131230763);
                break;
            case R.id.luanshijiangshu_icon:
                item.tipText.setText(2131230765);
                break;
            case R.id.chaoshengqi_icon:
                item.tipText.setText(2131230764);
                break;
        }
        // An id not listed leaves tipText as it was, but the tip is still shown at the clicked
        // view.
        item.showTipAt(v);
    }
}
