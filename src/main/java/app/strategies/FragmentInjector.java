package app.strategies;

/**
 * Injects the dependencies of a {@link StrategyArticleFragment}.
 */
public interface FragmentInjector {
  /**
   * InjectingFragment.inject calls this at most once per fragment, guarded by its injected flag.
   */
  void inject(StrategyArticleFragment fragment);
}
