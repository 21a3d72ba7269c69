/*
 * Combines CommutativeMonoid with the $mcF$sp forms of CommutativeSemigroup and Monoid, adding no
 * members.
 */
package cats.kernel;

public interface CommutativeMonoid$mcF$sp extends CommutativeMonoid, cats.kernel.CommutativeSemigroup$mcF$sp, Monoid$mcF$sp {
}
