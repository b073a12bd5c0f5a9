/*
 * Desktop or applet calculator for diversity indices, working on a table of non-negative numbers
 * pasted into a text area. Clicking Go sends the text through getInput, which turns each column
 * into one sample, then through go, which computes the selected statistics and writes
 * tab-separated rows to the results area. The combo box listener sets base, which shan reads, so
 * the selection controls both which statistics appear and the log base of H. init must run before
 * go, getInput or clear because those methods use the text areas and combo box that init creates.
 */
import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.TextArea;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class Shannon extends Applet {
    
    private JButton goButton=new JButton("Go");
    private JButton clear=new JButton("Clear");
    private static int appletW=600;
    private static int appletH=500;
    private TextArea inputArea, resultsArea;
    private JComboBox indexChoice;
    private String[] types={"Shannon-Wiener Diversity Index", 
        "Shannon Entropy"};
    /**
     * Log base that shan divides by. It starts at e, which matches the combo box's initial
     * selection of index 0.
     */
    private double base=Math.E;
    private String inputPrompt="Paste (Ctrl-v or Apple-v) your data here:\n";
    private String resultsPrompt="Results:\n\n";
    
    private static Shannon _instance;
   
    /**
     * Creates one shared instance on first call and returns it afterwards; main builds its own
     * separate instance.
     */
    public static Shannon getShannon(){
        if(_instance==null){
            _instance= new Shannon();
        }
        return _instance;
    }
    
    
    /**
     * Builds and wires the components; the closing call to clear fills both areas with their
     * prompts.
     */
    public void init(){
        this.setSize(appletW,appletH);
        this.setLayout(new BorderLayout());
        inputArea=new TextArea(10, 10);
        resultsArea=new TextArea(10, 10);
        JScrollPane inputScroll=new JScrollPane(inputArea);
        JScrollPane resultsScroll=new JScrollPane(resultsArea);
        JPanel jp=new JPanel();
        indexChoice=new JComboBox(types);
        jp.add(indexChoice);
        jp.add(goButton);
        jp.add(clear);
        // Diversity index uses natural log, entropy uses log base 2
        indexChoice.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e){
                if(indexChoice.getSelectedIndex()==0){
                    base=Math.E;
                }else{
                    base=2;
                }
            }
        } 
        );
        // getInput returns null for empty or invalid text, and go then leaves the results area
        // unchanged, so an error message written by getInput stays visible.
        goButton.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e){
                go(getInput(inputArea.getText()));
            }
        });
        clear.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e){
                clear();
            }
        });
        this.setLayout(new BorderLayout());
        this.add(inputScroll,BorderLayout.NORTH);
        this.add(resultsScroll,BorderLayout.CENTER);
        this.add(jp, BorderLayout.SOUTH);
        jp.setBackground(new Color(112, 138,144));
        indexChoice.setBackground(Color.white);
        goButton.setBackground(Color.white);
        clear.setBackground(Color.white);
        clear();
    }
    
    
    
    /**
     * Each row prints one value per sample in input column order. Results are appended to
     * resultsPrompt, so the text always starts with that header.
     */
    public void go(double[][] arr){
        if(arr!=null){
            String str=resultsPrompt;
            str+=indexChoice.getSelectedItem()+"\n";
            if(indexChoice.getSelectedIndex()==0){
                double[] shan=shan(arr);
                double[] rich=richness(arr);
                double[] sim=simpson(arr);
                int[] tot=total(arr);
                
                for(int i=0; i<shan.length; i++){
                    str+=(float)shan[i]+"\t";
                }
                str+="\n\nSpecies Richness (S)\n";
                for(int i=0; i<shan.length; i++){
                    str+=(float)rich[i]+"\t";
                }
                str+="\n\nTotal Abundance\n";
                for(int i=0; i<tot.length; i++){
                    str+=tot[i]+"\t";
                }
                // With samples 2,2: D = 0.5, 1-D = 0.5, 1/D = 2.
                str+="\n\nSimpson Diversity Index\nD:\t";
                
                for(int i=0; i<shan.length; i++){
                    str+=(float)sim[i]+"\t";
                }
                
                str+="\n1-D:\t";
                for(int i=0; i<shan.length; i++){
                    str+=(float)(1-sim[i])+"\t";
                }
                str+="\n1/D:\t";
                for(int i=0; i<shan.length; i++){
                    str+=(float)(1/sim[i])+"\t";
                }
                str+="\n\nEvenness\n";
                for(int i=0; i<shan.length; i++){
                    // Evenness is H / ln S. In this branch base is e, so both logs use the same
                    // base. A sample with one species has H = 0 and ln 1 = 0, so the value is NaN.
                    str+=(float)(shan[i]/Math.log(rich[i]))+"\t";
                }
                
            }else if(indexChoice.getSelectedIndex()==1){
                double[] shan=shan(arr);
                
                for(int i=0; i<shan.length; i++){
                    str+=(float)shan[i]+"\t";
                }
                
            }
            resultsArea.setText(str);
        }
       
    }
    
    // H = -(sum(n*ln n) - N*ln N) / N, converted to the selected log base
    public double[] shan(double[][] samples){
        double[] results=new double[samples.length];
        for(int i=0; i<results.length; i++){
            double abundance=0;
            // Using samples[0].length for every row relies on getInput returning a rectangular
            // array.
            for(int j=0; j<samples[0].length; j++){
                abundance+=samples[i][j];
                // Zero counts are skipped so that 0·ln 0 counts as 0.
                if(samples[i][j]>0){
                    results[i]+=samples[i][j]
                        *Math.log(samples[i][j]);
                }
            }
            results[i]=-(results[i]-abundance*Math.log(abundance))
                /abundance/Math.log(base);
        }
        return results;
    }
    
  
    
    /**
     * Species richness S: the number of strictly positive entries in each sample.
     */
    public double[] richness(double[][] samples){
        double[] results=new double[samples.length];
        for(int i=0; i<results.length; i++){
            for(int j=0; j<samples[0].length; j++){
                if(samples[i][j]>0){
                    results[i]+=1;
                }
            }
        }
        return results;
    }
    
    
    /**
     * Adds only positive entries, and truncates each one to int before adding, so 2.7 counts as 2.
     */
    public int[] total(double[][] samples){
        int[] results=new int[samples.length];
        for(int i=0; i<results.length; i++){
            for(int j=0; j<samples[0].length; j++){
                if(samples[i][j]>0){
                    results[i]+=(int)samples[i][j];
                }
            }
        }
        return results;
    }
    
    /**
     * D = Σn² / N², using n² rather than n(n-1). With samples 2,2 this gives 8/16 = 0.5.
     */
    public double[] simpson(double[][] samples){
        double[] results=new double[samples.length];
        for(int i=0; i<results.length; i++){
            double abundance=0;
            for(int j=0; j<samples[0].length; j++){
                abundance+=samples[i][j];
                results[i]+=samples[i][j]*samples[i][j];
            }
            results[i]=results[i]/abundance/abundance;
        }
        return results;
    }
        
    
    
    // Each input column is one sample; the result holds one row per column
    public double[][] getInput(String str){
        double[][] output=null;
        // The prompt is removed and the text trimmed only when the prompt is present.
        if(str.indexOf(inputPrompt)>-1){
            str=str.replace(inputPrompt, "").trim();
        }
        // Empty text returns null without any error message.
        if(str.length()>0){
            Vector lines=new Vector();
            // StringTokenizer drops empty lines, and on each line it splits on any whitespace,
            // including tabs.
            StringTokenizer st=new StringTokenizer(str, "\n");
            while(st.hasMoreTokens()){
                lines.add(st.nextToken());
            }
            Vector[] vec=new Vector[lines.size()];
            for(int i=0; i<lines.size(); i++){
                vec[i]=new Vector();
                String s=(String)lines.elementAt(i);
                StringTokenizer st2=new StringTokenizer(s);
                while(st2.hasMoreTokens()){
                    vec[i].add(st2.nextToken());
                }
            }
            // Every line must have as many tokens as the first line; otherwise good is set to
            // false.
            int sz=vec[0].size();
            boolean good=true;
            for(int j=0; j<vec.length; j++){
                if(vec[j].size()!=sz){
                    good=false;
                }
            }
            
            if(good==true){
                // Transposes the table: output[j][k] is token j of line k. For lines "3 0" and "1
                // 5", the samples are {3,1} and {0,5}.
                output=new double[sz][vec.length];
                for(int j=0; j<sz; j++){
                    for(int k=0; k<vec.length; k++){
                        try{
                            output[j][k]=new Double(
                                (String)vec[k].elementAt(j)).doubleValue();
                        }catch(NumberFormatException nfe){
                            good=false;
                        }
                        // Negative counts are rejected.
                        if(output[j][k]<0){
                            good=false;
                        }
                        
                    }
                }
            }
            
            // Returning null makes go skip the calculation.
            if(good==false){
                resultsArea.setText("Error. Please check your data.");
                output=null;
            }
        }
        return output;
    }
    
    
    /**
     * Resets both areas to their prompts. getInput later strips the input prompt if the user
     * pastes after it.
     */
    public void clear(){
        inputArea.setText(inputPrompt);
        resultsArea.setText(resultsPrompt);
    }
    
    /**
     * Hosts the applet inside an AWT Frame and calls init directly, because no applet container
     * does it here. Closing the window disposes the frame.
     */
    public static void main(String[] args){
        Shannon app = new Shannon();
	Frame f = new Frame(); 
        f.addWindowListener(
            new WindowAdapter() {
                public void windowClosing(WindowEvent e) {
                    f.dispose();
                }
            }
                        );
        f.setTitle("Shannon Index Calculator 1.2");

	f.add(app, BorderLayout.CENTER);
	app.init();
	f.setSize(appletW,appletH);
        Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
        // Centers the frame on the screen.
        f.setLocation((d.width - f.getSize().width) / 2, (d.height - f.getSize().height) / 2);
	f.setVisible(true);  
    }
   
}
