/*
 * Joins Kotlin's Function2 with the Lambda3 to Lambda20 interfaces into one type, so a single
 * implementation can be passed wherever any of them is expected. It adds no members, so
 * implementers must satisfy every inherited abstract method.
 */
package app.util.functional;

import lambdas.Lambda10;
import lambdas.Lambda11;
import lambdas.Lambda12;
import lambdas.Lambda13;
import lambdas.Lambda14;
import lambdas.Lambda15;
import lambdas.Lambda16;
import lambdas.Lambda17;
import lambdas.Lambda18;
import lambdas.Lambda19;
import lambdas.Lambda20;
import lambdas.Lambda3;
import lambdas.Lambda4;
import lambdas.Lambda5;
import lambdas.Lambda6;
import lambdas.Lambda7;
import lambdas.Lambda8;
import lambdas.Lambda9;

import kotlin.jvm.functions.Function2;

public interface CombinedFunction
  extends Function2, Lambda20, Lambda14, Lambda15, Lambda16, Lambda17, Lambda18, Lambda19, Lambda3, Lambda4, Lambda5, Lambda6, Lambda7, Lambda8, Lambda9, Lambda10, Lambda11, Lambda12, Lambda13 {
}
