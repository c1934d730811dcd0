/*
 * Registers the shell's built-in commands. The constructor rejects a null shell with an assertion
 * error and keeps the shell in a final field. register builds seventeen command objects, each
 * constructed with that shell, collects them in a fixed order and then calls register on the shell
 * once for each, so registration order matches list order. All of these calls go through a cached
 * call-site array whose nineteen slots map by index to fixed names: slot 0 is "iterator", slots 1
 * to 17 are constructors, and slot 18 is "register". Any change to the command list has to keep
 * those indices and names in step.
 */
package org.codehaus.groovy.tools.shell.util;

import groovy.lang.GroovyObject;
import groovy.lang.MetaClass;

import java.lang.ref.SoftReference;
import java.util.Iterator;

import org.codehaus.groovy.reflection.ClassInfo;
import org.codehaus.groovy.runtime.GStringImpl;
import org.codehaus.groovy.runtime.ScriptBytecodeAdapter;
import org.codehaus.groovy.runtime.callsite.CallSite;
import org.codehaus.groovy.runtime.callsite.CallSiteArray;
import org.codehaus.groovy.runtime.powerassert.AssertionRenderer;
import org.codehaus.groovy.runtime.powerassert.ValueRecorder;
import org.codehaus.groovy.runtime.typehandling.ShortTypeHandling;
import org.codehaus.groovy.tools.shell.Command;
import org.codehaus.groovy.tools.shell.Shell;
import org.codehaus.groovy.tools.shell.commands.AliasCommand;
import org.codehaus.groovy.tools.shell.commands.ClearCommand;
import org.codehaus.groovy.tools.shell.commands.DisplayCommand;
import org.codehaus.groovy.tools.shell.commands.DocCommand;
import org.codehaus.groovy.tools.shell.commands.EditCommand;
import org.codehaus.groovy.tools.shell.commands.ExitCommand;
import org.codehaus.groovy.tools.shell.commands.HelpCommand;
import org.codehaus.groovy.tools.shell.commands.HistoryCommand;
import org.codehaus.groovy.tools.shell.commands.ImportCommand;
import org.codehaus.groovy.tools.shell.commands.InspectCommand;
import org.codehaus.groovy.tools.shell.commands.LoadCommand;
import org.codehaus.groovy.tools.shell.commands.PurgeCommand;
import org.codehaus.groovy.tools.shell.commands.RecordCommand;
import org.codehaus.groovy.tools.shell.commands.RegisterCommand;
import org.codehaus.groovy.tools.shell.commands.SaveCommand;
import org.codehaus.groovy.tools.shell.commands.SetCommand;
import org.codehaus.groovy.tools.shell.commands.ShowCommand;

public class DefaultCommandsRegistrar
        implements GroovyObject {

  /**
   * Set once in the constructor after the null check; each command receives it, and it is the
   * target of every register call.
   */
  private final Shell shell;

  private transient MetaClass metaClass;

  public DefaultCommandsRegistrar(Shell shell) throws Throwable {
    $getCallSiteArray();
    this.metaClass = $getStaticMetaClass();

    // Power assert: shell != null
    ValueRecorder recorder = new ValueRecorder();
    try {
      recorder.record(shell, 8);
      boolean notNull = ScriptBytecodeAdapter.compareNotEqual(shell, null);
      recorder.record(notNull, 14);
      if (notNull) {
        recorder.clear();
      } else {
        ScriptBytecodeAdapter.assertFailed(AssertionRenderer.render("assert shell != null", recorder), null);
      }
    } catch (Throwable e) {
      recorder.clear();
      throw e;
    }
    // Runs only when the assertion passed, so this field is never null.
    this.shell = (Shell) ScriptBytecodeAdapter.castToType(shell, Shell.class);
  }

  public void register() throws Throwable {
    // One slot for each command constructed below; the size has to match the number of constructor
    // call sites.
    Object[] list = new Object[17];
    CallSite[] array = $getCallSiteArray();
    // Slot 0 holds the "iterator" site, which is used after the list is built rather than to
    // construct anything.
    CallSite iteratorSite = array[0];
    // Slots 1 to 17 each construct one command with the shell, so list position n uses call site
    // n+1; for example, HelpCommand comes from slot 1 and DocCommand from slot 17.
    list[0] = array[1].callConstructor(HelpCommand.class, this.shell);
    list[1] = array[2].callConstructor(ExitCommand.class, this.shell);
    list[2] = array[3].callConstructor(ImportCommand.class, this.shell);
    list[3] = array[4].callConstructor(DisplayCommand.class, this.shell);
    list[4] = array[5].callConstructor(ClearCommand.class, this.shell);
    list[5] = array[6].callConstructor(ShowCommand.class, this.shell);
    list[6] = array[7].callConstructor(InspectCommand.class, this.shell);
    list[7] = array[8].callConstructor(PurgeCommand.class, this.shell);
    list[8] = array[9].callConstructor(EditCommand.class, this.shell);
    list[9] = array[10].callConstructor(LoadCommand.class, this.shell);
    list[10] = array[11].callConstructor(SaveCommand.class, this.shell);
    list[11] = array[12].callConstructor(RecordCommand.class, this.shell);
    list[12] = array[13].callConstructor(HistoryCommand.class, this.shell);
    list[13] = array[14].callConstructor(AliasCommand.class, this.shell);
    list[14] = array[15].callConstructor(SetCommand.class, this.shell);
    list[15] = array[16].callConstructor(RegisterCommand.class, this.shell);
    list[16] = array[17].callConstructor(DocCommand.class, this.shell);
    // Calls iterator on the list built from the array, so the commands come back in array order:
    // HelpCommand first, DocCommand last.
    Object command = iteratorSite.call(ScriptBytecodeAdapter.createList(list));
    Iterator iterator = (Iterator)
            ScriptBytecodeAdapter.castToType(
                    command,
                    Iterator.class);
    while (iterator.hasNext()) {
      // A list element that cannot be cast to Command makes the cast fail, and the loop stops
      // before that element is registered.
      Command obj = (Command) ScriptBytecodeAdapter.castToType(iterator.next(), Command.class);
      // Slot 18 is the "register" site, which calls register on the shell with one command per
      // loop pass.
      array[18].call(this.shell, obj);
    }
  }
  static Class class$(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
  private static ClassInfo $staticClassInfo;
  public transient static boolean __$stMC = false;
  public static long __timeStamp__239_neverHappen1401261648693;
  public static long __timeStamp;
  private static SoftReference $callSiteArray;

  static {
    // Leaves $callSiteArray null, so the first $getCallSiteArray call, in the constructor, builds
    // the array.
    __$swapInit();
    __timeStamp__239_neverHappen1401261648693 = 0L;
    __timeStamp = 1401261648693L;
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
    // Nineteen names, one for each call-site index that register uses; adding a command means
    // growing this array, extending the list in register and moving "register" to the new last
    // index.
    String[] arrayOfString = new String[19];
    $createCallSiteArray_1(arrayOfString);
    return new CallSiteArray(DefaultCommandsRegistrar.class, arrayOfString);
  }
  private static void $createCallSiteArray_1(String[] arg) {
    // register takes slot 0 as its iterator site, so this name has to stay "iterator".
    arg[0] = "iterator";
    // These seventeen constructor entries line up with array[1] through array[17] in register.
    arg[1] = "<$constructor$>";
    arg[2] = "<$constructor$>";
    arg[3] = "<$constructor$>";
    arg[4] = "<$constructor$>";
    arg[5] = "<$constructor$>";
    arg[6] = "<$constructor$>";
    arg[7] = "<$constructor$>";
    arg[8] = "<$constructor$>";
    arg[9] = "<$constructor$>";
    arg[10] = "<$constructor$>";
    arg[11] = "<$constructor$>";
    arg[12] = "<$constructor$>";
    arg[13] = "<$constructor$>";
    arg[14] = "<$constructor$>";
    arg[15] = "<$constructor$>";
    arg[16] = "<$constructor$>";
    arg[17] = "<$constructor$>";
    // register reads array[18] for the shell registration call, so this name has to stay at this
    // last index.
    arg[18] = "register";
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
  public static void __$swapInit() {
    $getCallSiteArray();
    $callSiteArray = null;
  }
  protected MetaClass $getStaticMetaClass() {
    // A subclass gets its metaclass from initMetaClass, and only the exact class uses the cached
    // ClassInfo.
    if (getClass() != DefaultCommandsRegistrar.class)
      return ScriptBytecodeAdapter.initMetaClass(this);
    ClassInfo localClassInfo = $staticClassInfo;
    if (localClassInfo == null) {
      localClassInfo = ClassInfo.getClassInfo(getClass());
      $staticClassInfo = localClassInfo;
    }
    return localClassInfo.getMetaClass();
  }
  @Override
  public MetaClass getMetaClass() {
    // A null field means "not yet resolved", so the metaclass is looked up once and then kept.
    MetaClass localMetaClass = this.metaClass;
    if (localMetaClass != null) {
      return localMetaClass;
    }
    this.metaClass = $getStaticMetaClass();
    return this.metaClass;
  }
  @Override
  public Object getProperty(String property) {
    // Property reads and writes, and method calls on this object, are all dispatched through the
    // metaclass returned by getMetaClass.
    return getMetaClass().getProperty(this, property);
  }
  @Override
  public Object invokeMethod(String name, Object args) {
    return getMetaClass().invokeMethod(this, name, args);
  }
  @Override
  public void setMetaClass(MetaClass metaClass) {
    this.metaClass = metaClass;
  }
  @Override
  public void setProperty(String property, Object newValue) {
    getMetaClass().setProperty(this, property, newValue);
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
    // A GString with empty text on both sides of the value turns into just the property name,
    // which is then read through this class.
    String[] array = {"", ""};
    return ScriptBytecodeAdapter.getGroovyObjectProperty(DefaultCommandsRegistrar.class,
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
    return ScriptBytecodeAdapter.invokeMethodOnCurrentN(DefaultCommandsRegistrar.class,
            this, methodName, ScriptBytecodeAdapter.despreadList(nullListRef, listRef, despreadListRef));
  }
  public void this$dist$set$1(String property, Object newValue) throws Throwable {
    $getCallSiteArray();
    Object[] list = {property};
    // The property name is built the same way as in this$dist$get$1, then newValue is written
    // through this class.
    String[] array = {"", ""};
    ScriptBytecodeAdapter.setGroovyObjectProperty(newValue, DefaultCommandsRegistrar.class,
            this, ShortTypeHandling.castToString(new GStringImpl(list, array)));
  }
}
