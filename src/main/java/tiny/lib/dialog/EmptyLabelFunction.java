package tiny.lib.dialog;

import a.e_2;

// Labels every list position with an empty string
final class EmptyLabelFunction extends a.c.a.c<String> implements e_2<Integer, String> {
  static final EmptyLabelFunction INSTANCE = new EmptyLabelFunction();

  @Override
  public final String a(Integer position) {
    ((Number) position).intValue();
    // The index is read but does not change the result, so position must be a Number.
    return "";
  }
}
