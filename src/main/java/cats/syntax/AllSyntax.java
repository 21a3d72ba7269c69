/*
 * Collects the syntax interfaces for every listed type class, from Alternative through Writer,
 * into one interface that declares no members itself. Implementing it takes on all of their
 * members together, so no single syntax interface needs to be mixed in separately.
 */
package cats.syntax;

public interface AllSyntax extends AlternativeSyntax, ApplicativeErrorSyntax, ApplicativeSyntax, ApplySyntax, ArrowChoiceSyntax, ArrowSyntax, BifoldableSyntax, BifunctorSyntax, BitraverseSyntax, CoflatMapSyntax, ComonadSyntax, ComposeSyntax, ContravariantMonoidalSyntax, ContravariantSemigroupalSyntax, ContravariantSyntax, DistributiveSyntax, EitherKSyntax, EitherSyntax, FlatMapSyntax, FoldableSyntax, FunctorSyntax, GroupSyntax, HashSyntax, InvariantSyntax, IorSyntax, ListSyntax, MonadErrorSyntax, MonadSyntax, MonoidSyntax, NonEmptyTraverseSyntax, OptionSyntax, OrderSyntax, ParallelSyntax, ProfunctorSyntax, ReducibleSyntax, SemigroupKSyntax, SemigroupalSyntax, ShowSyntax, StrongSyntax, TraverseSyntax, ValidatedSyntax, VectorSyntax, WriterSyntax {
}
