package app.core2;

/**
 * Animation ids the code reads (holder rule: ids from the generated R).
 */
public abstract class AnimationIds {
}
