/*
 * Combines CommutativeGroup with the $mcI$sp forms of CommutativeMonoid and Group, adding no
 * members.
 */
package cats.kernel;

public interface CommutativeGroup$mcI$sp extends CommutativeGroup, CommutativeMonoid$mcI$sp, Group$mcI$sp {
}
