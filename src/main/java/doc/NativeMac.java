/*
 * Adds nothing of its own; every Native method is inherited through NativeLinux.
 */
package doc;

public class NativeMac extends NativeLinux implements Native
{
  public NativeMac()
  {
    super();
  }
}
