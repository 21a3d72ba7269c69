/*
 * Joins CommutativeSemigroup with Semigroup$mcI$sp into one type that adds no members of its own.
 */
package cats.kernel;

public interface CommutativeSemigroup$mcI$sp extends cats.kernel.CommutativeSemigroup, cats.kernel.Semigroup$mcI$sp {
}
