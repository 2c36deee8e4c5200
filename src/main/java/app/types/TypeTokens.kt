/*
 * Holds one shared anonymous subclass instance of td.a_2.a_3 with the type argument Any.
 */
package app.types

public object TypeTokens {
  public val typeToken: td.a_2.a_3<Any> = object : td.a_2.a_3<Any>() {
  }
}
