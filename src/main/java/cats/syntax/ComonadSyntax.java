/*
 * Exposes Comonad.ToComonadOps as a syntax interface, adding no members of its own.
 */
package cats.syntax;

import cats.Comonad;

public interface ComonadSyntax extends Comonad.ToComonadOps {
}
