package com.galvivia.crazyspeed.view2d.game;

import com.belletra.net.NetResponseListener;

import org.json.JSONObject;

class ChallengeResultNetCallback
  implements NetResponseListener
{
  final ChallengeResultView parent;

  ChallengeResultNetCallback(ChallengeResultView paramChallengeResultView)
  {
    this.parent = paramChallengeResultView;
  }

  @Override
  public void onResponse(int paramInt, JSONObject paramJSONObject)
  {
    // The server response is not used
  }
}
