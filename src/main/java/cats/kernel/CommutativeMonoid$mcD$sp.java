/*
 * Combines CommutativeMonoid with the $mcD$sp forms of CommutativeSemigroup and Monoid, adding no
 * members.
 */
package cats.kernel;

public interface CommutativeMonoid$mcD$sp extends CommutativeMonoid, cats.kernel.CommutativeSemigroup$mcD$sp, Monoid$mcD$sp {
}
