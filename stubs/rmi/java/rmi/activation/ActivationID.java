/*
 * Stand-in for java.rmi.activation.ActivationID, which Java 17 removed. Apache River's JERI
 * runtime still names it as a class literal, so nothing can be exported without it. It is
 * compiled with --patch-module java.rmi and used only as a type; activation itself is not here.
 */
package java.rmi.activation;

/**
 * Unlike the JDK class, no activate method; equals compares identity only.
 */
public class ActivationID implements java.io.Serializable {
}
