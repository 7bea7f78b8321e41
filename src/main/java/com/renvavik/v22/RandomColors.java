/*
 * Hands out colors from a fixed set of twenty in shuffled rounds, so no color repeats until every
 * one has been handed out.
 */
package com.renvavik.v22;

import java.util.Arrays;
import java.util.Collections;
import java.util.Stack;

class RandomColors {
    private Stack<Integer> colors;
    private Stack<Integer> recycle;

    public RandomColors() {
        colors = new Stack<>();
        recycle = new Stack<>();
        recycle.addAll(Arrays.asList(
        0xfff44336,
        0xffe91e63,
        0xff9c27b0,
        0xff673ab7,
        0xff3f51b5,
        0xff2196f3,
        0xff03a9f4,
        0xff00bcd4,
        0xff009688,
        0xff4caf50,
        0xff8bc34a,
        0xffcddc39,
        0xffffeb3b,
        0xffffc107,
        0xffff9800,
        0xffff5722,
        0xff795548,
        0xff9e9e9e,
        0xff607d8b,
        0xff333333));
    }
    public int getColor() {
        // When the pool is empty, every used color moves back from recycle and is reshuffled; the
        // first call does this too, since colors starts empty.
        if(colors.size() == 0) {
            while(!recycle.isEmpty())
                colors.push(recycle.pop());
            Collections.shuffle(colors);
        }
        int color = colors.pop();
        // Kept in recycle so it comes back in the next round.
        recycle.push(color);
        return color;
    }
}
