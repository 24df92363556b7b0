package gardelix.core.test;

/** Test enum for the enum type of property */
enum TestOrderEnum {
  /**
   * NOTSPECIFIED takes ordinal 0, so ONE to TWELVE have ordinals 1 to 12.
   */
  NOTSPECIFIED,
  ONE,

  TWO,

  THREE,

  FOUR,

  FIVE,

  SIX,

  SEVEN,

  EIGHT,

  NINE,

  TEN,

  ELEVEN,

  TWELVE
};
