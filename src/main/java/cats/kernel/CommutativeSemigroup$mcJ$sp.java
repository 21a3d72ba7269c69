/*
 * Joins CommutativeSemigroup with Semigroup$mcJ$sp into one type that adds no members of its own.
 */
package cats.kernel;

public interface CommutativeSemigroup$mcJ$sp extends cats.kernel.CommutativeSemigroup, cats.kernel.Semigroup$mcJ$sp {
}
