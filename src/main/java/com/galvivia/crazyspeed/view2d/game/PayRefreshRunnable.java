/*
 * Runnable that PayCallback posts to the UI thread after a payment; its run method has an empty
 * body.
 */
package com.galvivia.crazyspeed.view2d.game;

class PayRefreshRunnable
    implements Runnable
{

    final PayCallback callback;

    PayRefreshRunnable(PayCallback paycallback)
    {
        callback = paycallback;
    }

    public void run()
    {
    }
}
