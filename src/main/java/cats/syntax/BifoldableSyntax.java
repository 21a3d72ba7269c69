/*
 * Exposes Bifoldable.ToBifoldableOps as a syntax interface, adding no members of its own.
 */
package cats.syntax;

import cats.Bifoldable;

public interface BifoldableSyntax extends Bifoldable.ToBifoldableOps {
}
