package cats.kernel;

/**
 * Defines a commutative monoid.
 *
 * A commutative monoid is a monoid that is also commutative.
 */
public interface CommutativeMonoid extends cats.kernel.CommutativeSemigroup, Monoid {
}
