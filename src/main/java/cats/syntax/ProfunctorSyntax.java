/*
 * Exposes Profunctor.ToProfunctorOps as a syntax interface, adding no members of its own.
 */
package cats.syntax;

import cats.arrow.Profunctor;

public interface ProfunctorSyntax extends Profunctor.ToProfunctorOps {
}
