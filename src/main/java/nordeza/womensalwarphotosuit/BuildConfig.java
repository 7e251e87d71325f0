package nordeza.womensalwarphotosuit;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
