/*
 * Combines CommutativeGroup with the $mcJ$sp forms of CommutativeMonoid and Group, adding no
 * members.
 */
package cats.kernel;

public interface CommutativeGroup$mcJ$sp extends CommutativeGroup, CommutativeMonoid$mcJ$sp, Group$mcJ$sp {
}
