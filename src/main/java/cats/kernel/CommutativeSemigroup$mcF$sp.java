/*
 * Joins CommutativeSemigroup with Semigroup$mcF$sp into one type that adds no members of its own.
 */
package cats.kernel;

public interface CommutativeSemigroup$mcF$sp extends cats.kernel.CommutativeSemigroup, cats.kernel.Semigroup$mcF$sp {
}
