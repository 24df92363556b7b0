package gardelix.android.layoututils;

/**
 * The measure specs of this code are written as makeMeasureSpec(EXACTLY, size) for the
 * framework's old arithmetic, mode + size: EXACTLY with a size, and UNSPECIFIED with
 * WRAP_CONTENT. Newer frameworks mask the two arguments instead, so the sum is made here.
 */
public final class LegacyMeasureSpec {

  private LegacyMeasureSpec () {
  }

  public static int makeMeasureSpec (int mode, int size) {
    return mode + size;
  }
}
