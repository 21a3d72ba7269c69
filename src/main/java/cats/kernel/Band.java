package cats.kernel;

/**
 * Defines a band algebra.
 */
public interface Band extends cats.kernel.Semigroup {
}
