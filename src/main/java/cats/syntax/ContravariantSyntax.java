/*
 * Exposes Contravariant.ToContravariantOps as a syntax interface, adding no members of its own.
 */
package cats.syntax;

import cats.Contravariant;

public interface ContravariantSyntax extends Contravariant.ToContravariantOps {
}
