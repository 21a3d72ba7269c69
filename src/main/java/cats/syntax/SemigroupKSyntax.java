/*
 * Exposes SemigroupK.ToSemigroupKOps as a syntax interface, adding no members of its own.
 */
package cats.syntax;

import cats.SemigroupK;

public interface SemigroupKSyntax extends SemigroupK.ToSemigroupKOps {
}
