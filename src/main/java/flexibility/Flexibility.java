/*
 * Enumerates an inflexible state and flexible upper and lower bound states.
 */
package flexibility;

public enum Flexibility {
    INFLEXIBLE,
    FLEXIBLE_UPPER_BOUND,
    FLEXIBLE_LOWER_BOUND
}
