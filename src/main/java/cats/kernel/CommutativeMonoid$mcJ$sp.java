/*
 * Combines CommutativeMonoid with the $mcJ$sp forms of CommutativeSemigroup and Monoid, adding no
 * members.
 */
package cats.kernel;

public interface CommutativeMonoid$mcJ$sp extends CommutativeMonoid, cats.kernel.CommutativeSemigroup$mcJ$sp, Monoid$mcJ$sp {
}
