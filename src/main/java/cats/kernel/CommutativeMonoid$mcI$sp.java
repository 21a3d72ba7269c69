/*
 * Combines CommutativeMonoid with the $mcI$sp forms of CommutativeSemigroup and Monoid, adding no
 * members.
 */
package cats.kernel;

public interface CommutativeMonoid$mcI$sp extends CommutativeMonoid, cats.kernel.CommutativeSemigroup$mcI$sp, Monoid$mcI$sp {
}
