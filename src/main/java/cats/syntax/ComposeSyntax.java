/*
 * Exposes Compose.ToComposeOps as a syntax interface, adding no members of its own.
 */
package cats.syntax;

import cats.arrow.Compose;

public interface ComposeSyntax extends Compose.ToComposeOps {
}
