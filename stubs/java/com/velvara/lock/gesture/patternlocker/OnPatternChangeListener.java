package com.velvara.lock.gesture.patternlocker;

import org.jetbrains.annotations.NotNull;

import java.util.List;

/**
 * Stand-in for the pattern-lock view library's listener (patternlocker): what PatternLockerView
 * reports while a pattern is drawn.
 */
public interface OnPatternChangeListener {
    void onStart(@NotNull PatternLockerView view);

    void onChange(@NotNull PatternLockerView view, @NotNull List<Integer> hitIndexList);

    void onComplete(@NotNull PatternLockerView view, @NotNull List<Integer> hitIndexList);

    void onClear(@NotNull PatternLockerView view);
}
