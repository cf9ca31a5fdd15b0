package money.app.fastorder.analytics;

import dagger.internal.Factory;

/**
 * Builds a new FOAnalytics on every get(); the component wraps it in DoubleCheck so that one
 * instance is shared.
 */
public final class FOAnalytics_Factory implements Factory<FOAnalytics> {
  private static final FOAnalytics_Factory INSTANCE = new FOAnalytics_Factory();

  @Override
  public FOAnalytics get() {
    return newInstance();
  }

  public static FOAnalytics_Factory create() {
    return INSTANCE;
  }

  public static FOAnalytics newInstance() {
    return new FOAnalytics();
  }
}
