/*
 * Combines CommutativeGroup with the $mcD$sp forms of CommutativeMonoid and Group, adding no
 * members.
 */
package cats.kernel;

public interface CommutativeGroup$mcD$sp extends CommutativeGroup, CommutativeMonoid$mcD$sp, Group$mcD$sp {
}
