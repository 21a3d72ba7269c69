/*
 * Exposes Strong.ToStrongOps as a syntax interface, adding no members of its own.
 */
package cats.syntax;

import cats.arrow.Strong;

public interface StrongSyntax extends Strong.ToStrongOps {
}
