package com.belletra.thirdparty.report;

/** Game events by name and label. The own report SDK keeps none of them, so these do nothing. */
public abstract class GameTracker {
    public void onEvent(String name) {
    }

    public void onEventWithLabel(String name, String label) {
    }
}
