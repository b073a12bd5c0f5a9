// Stands in for the program that loads plug-ins: it loads the plug-in class by name,
// as that program does, and opens it through PlugInI.
// Run after the build: java -cp target/classes examples/PlugInHost.java [PlugInClassName]
public class PlugInHost{
    public static void main(String[] args) throws Exception{
        String name=args.length>0 ? args[0] : "PlugInShannon";
        // The named class needs a public no-argument constructor and must implement PlugInI, or
        // this line throws.
        PlugInI plugIn=(PlugInI)Class.forName(name).getDeclaredConstructor().newInstance();
        plugIn.execute();
    }
}
