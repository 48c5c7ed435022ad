package com.talnevel.agents.widget.gestrue;

/**
 * What {@link GestureContentView} reports. A pattern is the string of the touched points' numbers,
 * 1 to 9 row by row, in the order they were joined.
 */
public interface GestureContentContract {

    /** Every callback has an empty default, so a screen overrides only the ones it needs. */
    abstract class GestureListener {
        /**
         * Called on every touch down before any point is taken; the touch may start between
         * points.
         */
        public void onPatternStart() {
        }

        /** Setting mode: the pattern just drawn. */
        public void onPatternComplete(String pattern) {
        }

        /**
         * The touch was taken away; the pattern is dropped with no other callback.
         */
        public void onPatternCancel() {
        }

        /** Verifying mode: the pattern just drawn, before it is checked. */
        public void onGestureInput(String pattern) {
        }

        /**
         * Called after onGestureInput when the pattern equals the stored password.
         */
        public void onCheckSuccess() {
        }

        public void onCheckFail() {
        }
    }
}
