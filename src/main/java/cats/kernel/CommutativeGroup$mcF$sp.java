/*
 * Combines CommutativeGroup with the $mcF$sp forms of CommutativeMonoid and Group, adding no
 * members.
 */
package cats.kernel;

public interface CommutativeGroup$mcF$sp extends CommutativeGroup, CommutativeMonoid$mcF$sp, Group$mcF$sp {
}
