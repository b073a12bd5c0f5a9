/**
 * Adapter that runs the Shannon calculator as a standalone window.
 */
public class PlugInShannon implements PlugInI{
    public PlugInShannon(){
        
    }
    
    /**
     * Gets the shared instance, then opens a new window through main.
     */
    public void execute(){
        Shannon.getShannon();
        Shannon.main(new String[]{"Shannon"});
    }
}
