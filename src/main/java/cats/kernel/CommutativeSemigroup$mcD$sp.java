/*
 * Joins CommutativeSemigroup with Semigroup$mcD$sp into one type that adds no members of its own.
 */
package cats.kernel;

public interface CommutativeSemigroup$mcD$sp extends cats.kernel.CommutativeSemigroup, cats.kernel.Semigroup$mcD$sp {
}
