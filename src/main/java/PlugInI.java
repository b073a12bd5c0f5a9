// The plug-in type through which a program that takes plug-ins opens this one.
public interface PlugInI{
    /**
     * The host calls this once, straight after building the plug-in.
     */
    public void execute();
}
