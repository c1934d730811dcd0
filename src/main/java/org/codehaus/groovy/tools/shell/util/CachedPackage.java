/*
 * Holds one node of a package tree: a package name, the set of source URLs it came from, a map of
 * child nodes, and two flags, containsClasses and checked. Apart from the constructor and the
 * Groovy plumbing, every member is a plain getter or setter with no checks, so the calling code
 * decides when to fill the children and set the flags. Dynamic property access and method calls go
 * through a metaclass that is resolved lazily and cached per instance, while the ClassInfo lookup
 * is cached in a static field shared by all instances.
 */
package org.codehaus.groovy.tools.shell.util;

import groovy.lang.GroovyObject;
import groovy.lang.MetaClass;

import java.lang.ref.SoftReference;
import java.net.URL;
import java.util.Map;
import java.util.Set;

import org.codehaus.groovy.reflection.ClassInfo;
import org.codehaus.groovy.runtime.GStringImpl;
import org.codehaus.groovy.runtime.ScriptBytecodeAdapter;
import org.codehaus.groovy.runtime.callsite.CallSite;
import org.codehaus.groovy.runtime.callsite.CallSiteArray;
import org.codehaus.groovy.runtime.typehandling.ShortTypeHandling;

public class CachedPackage
        implements GroovyObject {

  private String name;

  private boolean containsClasses;

  /**
   * Stays null until setChildPackages is called, because the constructor never sets it; the values
   * are CachedPackage nodes, which is how the tree is built.
   */
  private Map<String, CachedPackage> childPackages;

  private Set<URL> sources;

  /**
   * Starts false and changes only through setChecked; getChecked and isChecked both read this
   * field.
   */
  private boolean checked;

  /**
   * getMetaClass treats null as "not yet resolved" and fills it in on first use, so a null here is
   * recovered on the next access.
   */
  private transient MetaClass metaClass;

  /**
   * Filled in on first use by $getStaticMetaClass and then shared by all instances whose class is
   * exactly CachedPackage.
   */
  private static ClassInfo $staticClassInfo;
  public transient static boolean __$stMC = false;
  public static long __timeStamp__239_neverHappen1401261648703;
  public static long __timeStamp;
  /**
   * A soft reference, so the garbage collector may clear the cache under memory pressure;
   * $getCallSiteArray rebuilds it when that happens.
   */
  private static SoftReference $callSiteArray;

  static {
    // __$swapInit builds the cache and then sets it to null, so the class starts with no cache and
    // the first $getCallSiteArray call creates one.
    __$swapInit();
    __timeStamp__239_neverHappen1401261648703 = 0L;
    __timeStamp = 1401261648703L;
  }

  /**
   * Sets only name and sources, so childPackages starts as null and both flags start as false.
   */
  public CachedPackage(String name, Set<URL> sources) throws Throwable {
    $getCallSiteArray();
    this.metaClass = $getStaticMetaClass();
    this.sources = (Set)
            ScriptBytecodeAdapter.castToType(sources, Set.class);
    this.name = ShortTypeHandling.castToString(name);
  }

  public void super$1$wait() throws InterruptedException {
    super.wait();
  }

  public void super$1$wait(long timeout) throws InterruptedException {
    super.wait(timeout);
  }

  public void super$1$wait(long timeout, int nanos) throws InterruptedException {
    super.wait(timeout, nanos);
  }

  private static CallSiteArray $createCallSiteArray() {
    // Zero entries, because nothing in this class dispatches through a call site.
    String[] cache = new String[0];
    return new CallSiteArray(CachedPackage.class, cache);
  }

  // Lazily rebuilds the call site cache when the soft reference was cleared.
  private static CallSite[] $getCallSiteArray() {
    SoftReference reference = $callSiteArray;
    CallSiteArray callSiteArray;
    if (reference == null || (callSiteArray = (CallSiteArray) reference.get()) == null) {
      callSiteArray = $createCallSiteArray();
      $callSiteArray = new SoftReference<>(callSiteArray);
    }
    return callSiteArray.array;
  }

  /**
   * After this runs, $callSiteArray is null and the next $getCallSiteArray call builds a new
   * array.
   */
  public static void __$swapInit() {
    $getCallSiteArray();
    $callSiteArray = null;
  }

  /**
   * Turns a checked ClassNotFoundException into an unchecked NoClassDefFoundError and keeps the
   * original message.
   */
  static Class class$(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  protected MetaClass $getStaticMetaClass() {
    // A subclass gets its metaclass from initMetaClass, so the shared $staticClassInfo cache is
    // used only for the exact class.
    if (this.getClass() != CachedPackage.class)
      return ScriptBytecodeAdapter.initMetaClass(this);

    ClassInfo localClassInfo = $staticClassInfo;

    if (localClassInfo == null) {
      localClassInfo = ClassInfo
              .getClassInfo(getClass());
      $staticClassInfo = localClassInfo;
    }
    return localClassInfo.getMetaClass();
  }

  public boolean getChecked() {
    return checked;
  }

  public Map<String, CachedPackage> getChildPackages() {
    return childPackages;
  }

  public boolean getContainsClasses() {
    return containsClasses;
  }

  @Override
  public MetaClass getMetaClass() {
    MetaClass metaClass = this.metaClass;
    if (metaClass != null) {
      return metaClass;
    }
    this.metaClass = $getStaticMetaClass();
    return this.metaClass;
  }

  public String getName() {
    return name;
  }

  @Override
  public Object getProperty(String property) {
    return getMetaClass().getProperty(this, property);
  }

  public Set<URL> getSources() {
    return sources;
  }

  @Override
  public Object invokeMethod(String name, Object args) {
    return getMetaClass().invokeMethod(this, name, args);
  }

  public boolean isChecked() {
    return checked;
  }

  public boolean isContainsClasses() {
    return containsClasses;
  }

  public void setChecked(boolean checked) {
    this.checked = checked;
  }

  public void setChildPackages(Map<String, CachedPackage> childPackages) {
    this.childPackages = childPackages;
  }

  public void setContainsClasses(boolean containsClasses) {
    this.containsClasses = containsClasses;
  }

  @Override
  public void setMetaClass(MetaClass metaClass) {
    this.metaClass = metaClass;
  }

  public void setName(String name) {
    this.name = name;
  }

  @Override
  public void setProperty(String property, Object newValue) {
    getMetaClass().setProperty(this, property, newValue);
  }

  public void setSources(Set<URL> sources) {
    this.sources = sources;
  }

  /**
   * Each super$1$ method calls Object's own implementation directly, under a separate name from
   * the public method.
   */
  public Object super$1$clone() throws CloneNotSupportedException {
    return super.clone();
  }

  public boolean super$1$equals(Object other) {
    return super.equals(other);
  }

  public void super$1$finalize() throws Throwable {
    super.finalize();
  }

  public Class super$1$getClass() {
    return super.getClass();
  }

  public int super$1$hashCode() {
    return super.hashCode();
  }

  public void super$1$notify() {
    super.notify();
  }

  public void super$1$notifyAll() {
    super.notifyAll();
  }

  public String super$1$toString() {
    return super.toString();
  }

  public Object this$dist$get$1(String property) throws Throwable {
    $getCallSiteArray();
    Object[] list = {property};
    // A GString with empty text on both sides of the single value turns into just the property
    // name.
    String[] array = {"", ""};
    return ScriptBytecodeAdapter.getGroovyObjectProperty(CachedPackage.class,
            this, ShortTypeHandling.castToString(new GStringImpl(list, array)));
  }

  public Object this$dist$invoke$1(String name, Object args) throws Throwable {
    $getCallSiteArray();
    String methodName = ShortTypeHandling.castToString(new GStringImpl(new Object[]{name}, new String[]{"", ""}));
    Object[] nullListRef = new Object[0];
    // The single args value is passed through despreadList at spread position 0 before the method
    // is invoked on this class.
    Object[] listRef = {args};
    int[] despreadListRef = {0};
    return ScriptBytecodeAdapter.invokeMethodOnCurrentN(CachedPackage.class,
            this, methodName, ScriptBytecodeAdapter.despreadList(nullListRef, listRef, despreadListRef));
  }

  public void this$dist$set$1(String property, Object newValue) throws Throwable {
    $getCallSiteArray();
    Object[] list = {property};
    String[] array = {"", ""};
    ScriptBytecodeAdapter.setGroovyObjectProperty(newValue, CachedPackage.class,
            this, ShortTypeHandling.castToString(new GStringImpl(list, array)));
  }
}
