/*
 * Exposes Bifunctor.ToBifunctorOps as a syntax interface, adding no members of its own.
 */
package cats.syntax;

import cats.Bifunctor;

public interface BifunctorSyntax extends Bifunctor.ToBifunctorOps {
}
