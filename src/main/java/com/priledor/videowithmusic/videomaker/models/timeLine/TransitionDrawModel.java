/*
 * Mutable flag holder recording whether a timeline item has a transition; the flag is false unless
 * given to the constructor or set later.
 */
package com.priledor.videowithmusic.videomaker.models.timeLine;

public class TransitionDrawModel {

    public boolean isHasTransition = false;


    public TransitionDrawModel(boolean isHasTransition) {
        this.isHasTransition = isHasTransition;
    }

    public TransitionDrawModel() {
    }

    public boolean isHasTransition() {
        return isHasTransition;
    }

    public void setHasTransition(boolean hasTransition) {
        this.isHasTransition = hasTransition;
    }
}
