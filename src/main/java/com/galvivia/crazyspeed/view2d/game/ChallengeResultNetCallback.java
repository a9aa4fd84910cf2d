/*
 * Receives the server reply to the win report that ChallengeResultView sends on request channel 5.
 */
package com.galvivia.crazyspeed.view2d.game;

import com.belletra.net.NetResponseListener;

import org.json.JSONObject;

class ChallengeResultNetCallback
  implements NetResponseListener
{
  /**
   * Ties this callback to the result view that registered it.
   */
  final ChallengeResultView parent;

  ChallengeResultNetCallback(ChallengeResultView parent)
  {
    this.parent = parent;
  }

  @Override
  public void onResponse(int what, JSONObject json)
  {
    // The server response is not used
  }
}
