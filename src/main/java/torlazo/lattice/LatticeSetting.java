/*
 * Holds the numeric, boolean, matrix and text options for one lattice view and converts them to
 * and from a keyed text form. parse takes one key and its value from the tokenizer. toString
 * writes every key back as key [ value ], quoting and escaping the text fields so they can be read
 * again.
 */
package torlazo.lattice;

import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.StreamTokenizer;

import torlazo.util.JT;
import torlazo.util.Matrix;
import torlazo.util.Setting;

/**
 * LatticeSetting.java: A set of variables that represent a set up for the
 * lattice.
 */
public class LatticeSetting extends Setting {
	double scope;
	int metric;
	double stretch;
	double distance;
	Matrix orient;
	boolean backs;
	boolean draw1st;
	boolean grid;
	String comment;
	String words;
	String file;
	String name;

	/**
	 * Defaults for a fresh view: an identity-sized 3 by 3 matrix for orient, empty words and
	 * comment, and cross.dat as the data file.
	 */
	public LatticeSetting()
		{
		scope = 20;
		metric = 0;
		stretch = 0;
		distance = 3;
		orient = new Matrix(3, 3);
		draw1st = true;
		backs = false;
		grid = true;
		words = "";
		name = "reset";
		comment = "";
		file = "cross.dat";
		}

	/**
	 * Only keys present in the data are set; the rest keep Java's zero, false and null defaults,
	 * not the values set by the no-argument constructor.
	 */
	public LatticeSetting(StreamTokenizer data)
		{
		readTokens(data);
		}

	/**
	 * Keys match exactly, including case; an unknown key sets nothing and reads no value token
	 * here.
	 */
	public void parse(String description, StreamTokenizer tokens) throws IOException
		{
		if(description.equals("scope"))
			{
			scope = getDouble(tokens);
			}
		else if(description.equals("metric"))
			{
			metric = getInt(tokens);
			}
		else if(description.equals("stretch"))
			{
			stretch = getDouble(tokens);
			}
		else if(description.equals("distance"))
			{
			distance = getDouble(tokens);
			}
		else if(description.equals("orient"))
			{
			// orient is replaced by whatever the matrix reader builds from the following tokens.
			orient = Matrix.inMatrix(tokens);
			}
		else if(description.equals("backs"))
			{
			backs = getBoolean(tokens);
			}
		else if(description.equals("draw1st"))
			{
			draw1st = getBoolean(tokens);
			}
		else if(description.equals("grid"))
			{
			grid = getBoolean(tokens);
			}
		else if(description.equals("words"))
			{
			words = getWord(tokens);
			}
		else if(description.equals("name"))
			{
			name = getWord(tokens);
			}
		else if(description.equals("comment"))
			{
			comment = getWord(tokens);
			}
		else if(description.equals("file"))
			{
			file = getWord(tokens);
			}
		}

	/**
	 * A null orient, words or comment, as data without that key leaves it, is left out again.
	 */
	public String toString()
		{
		StringBuffer out = new StringBuffer();
		out.append("name [ \"" + escape(name) + "\" ]\n");
		out.append("scope [ " + JT.format(scope, 12, 9) + " ]\n");
		if(orient != null)
			out.append("orient [ " + orient.outMatrix() + " ]\n");
		// Only words and comment pass through fixString; all four quoted values are escaped.
		if(words != null)
			out.append("words [ \"" + fixString(escape(words)) + "\" ]\n");
		if(comment != null)
			out.append("comment [ \"" + fixString(escape(comment)) + "\" ]\n");
		out.append("metric [ " + metric + " ]\n");
		out.append("stretch [ " + JT.format(stretch, 12, 9) + " ]\n");
		out.append("distance [ " + JT.format(distance, 12, 9) + " ]\n");
		out.append("backs [ " + backs + " ]\n");
		out.append("draw1st [ " + draw1st + " ]\n");
		out.append("grid [ " + grid + " ]\n");
		out.append("file [ \"" + escape(file) + "\" ]\n");
		return out.toString();
		}

	/**
	 * Puts a backslash before each backslash and quote, as the quoted tokens are read back.
	 */
	static String escape(String s)
		{
		return s == null ? null : s.replace("\\", "\\\\").replace("\"", "\\\"");
		}

	/**
	 * Reads set.dat from the working directory and prints it back in the saved form; if the file
	 * cannot be opened, the message is printed and then the defaults.
	 */
	public static void main(String[] args)
		{
		LatticeSetting it = new LatticeSetting();
		try
			{
			it.load(new FileReader("set.dat"));
			}
		catch(FileNotFoundException e)
			{
			System.out.println("Problem with LOAD!");
			}
		System.out.println(it);
		}
	}
