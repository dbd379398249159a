package app.core2;

/**
 * XML-resource ids the code reads (holder rule: ids from the generated R).
 */
public abstract class XmlResources {
}
