/*
 * Holds per-user state for a servlet web application: identity and role, login status, the
 * detected client label with its stylesheet, a script timeout and an unsupported flag, a redirect
 * target, display options and a history stack. The constructor sets the login flag from the ID and
 * then runs initializeUser with no agent. Every new session therefore starts with the fallback
 * label and defaults, until a later initializeUser call with the request's user-agent string
 * replaces them. initializeUser passes its results through setJsTimeOut, setStyle and setBrowser,
 * and setBrowser is the only method here that sets the unsupported flag. A static helper returns a
 * randomly chosen quote line for a named category.
 */
package nci.cgf.annotator.common;

import java.util.Random;
import java.util.Stack;

import javax.servlet.http.HttpServletRequest;

/**
 * Fields are package-private, so classes in the same package can read or write them without going
 * through the setters.
 */
public class UserSession {
	/**
	 * Compared with the literal "anonymous" in the constructor to decide the login flag; setUserID
	 * later does not recompute that flag.
	 */
	String userID;
	String userName;
	String userEmail;
	/**
	 * Role code stored exactly as given; nothing in this class checks its range.
	 */
	int userRole;
	
	/**
	 * True for any ID other than exactly "anonymous"; setLoggedin can override it afterwards.
	 */
	boolean loggedin;
	
	String server;
	/**
	 * Target path written by either setRedirectURL overload; it stays null until one of them runs.
	 */
	String redirectURL;
	/**
	 * Label written by initializeUser; it is "unsupported" when no agent was given or no branch
	 * matched.
	 */
	String browser;
	boolean svgPlugin;
	/**
	 * Derived in setBrowser from the label text; no other method here assigns it.
	 */
	boolean unsupported;
	boolean appDown;
	/**
	 * Timeout chosen per label in initializeUser: 4000 by default, 2000 for the first agent branch
	 * and 8000 for the second.
	 */
	int jsTimeOut;
	
	/**
	 * Starts at 0 in the constructor and is stored and returned as given.
	 */
	int geneStrand;
	
  /**
   * Raw Stack created empty in the constructor; the getter hands out this same instance, so pushes
   * and pops by callers change the session's history.
   */
  Stack userHistory;
  
  // signifies the first load of the application
  boolean newbie;
  
	/**
	 * Two separate UserOptions objects are created in the constructor, so edits to one do not
	 * reach the other unless a setter makes both fields refer to one object.
	 */
	UserOptions userOptions;
	UserOptions defaultUserOptions;
	/**
	 * Stylesheet path chosen in initializeUser; only the first agent branch changes it from the
	 * default path.
	 */
	String style;
	
	/**
	 * Requires a non-null id, because equals is called on it; a null id throws
	 * NullPointerException after the ID and role are stored but before the login flag and the
	 * other fields are set.
	 */
	public UserSession(String id, int role){
		userID = id;
		userRole = role;

		// anonymous users are not logged in
		if (!userID.equals("anonymous")) {
			loggedin = true;
		}
		else {
			loggedin = false;
		}
		
		svgPlugin = false;
		newbie = true;
		
		geneStrand = 0;
		
		userOptions = new UserOptions();
		defaultUserOptions = new UserOptions();
		
		userHistory = new Stack();
		
		// Runs last, so the fallback label, the default stylesheet, the 4000 timeout and
		// unsupported = true are in place even if a user-agent is never supplied.
		initializeUser(null);
	}
	
	/**
	 * Re-derives the label, stylesheet and timeout from a user-agent string; a null or unmatched
	 * string leaves the fallback values. It can be called again on an existing session, and each
	 * call starts from the defaults.
	 */
	public void initializeUser(String agent){
		
		// Reset first so that a second call with a different agent does not keep the timeout from
		// an earlier branch.
		setJsTimeOut(4000);
		
		// These defaults survive when agent is null or matches none of the branches below.
		String browserName = "unsupported";
		String styleSheet = "styles/gw2-style-m.css";
		
		// Branches are tried top to bottom and the first match wins, so their order matters: a
		// string holding the token tested in the second branch gets that label whatever other
		// tokens it also contains.
		if (agent != null) {
			if (agent.indexOf("MSIE 6.0") > -1) {
				browserName = "Win IE6";
				
				setJsTimeOut(2000);
				
				// The only branch that swaps the stylesheet; every other outcome keeps the default
				// path.
				styleSheet = "styles/gw2-style-ie6.css";
			}
			else if (agent.indexOf("Safari") > -1) {
				browserName = "Safari";
				
				setJsTimeOut(8000);
			}
			else if (agent.indexOf("Firefox") > -1 && (agent.indexOf("Windows") > -1)) {
				browserName = "Win Firefox";
			}
			else if (agent.indexOf("Firefox") > -1 && (agent.indexOf("Mac") > -1)) {
				browserName = "Mac Firefox";
			}
			else if (agent.indexOf("Firefox") > -1 && (agent.indexOf("Linux") > -1)) {
				browserName = "Linux Firefox";
			}
			else if ((agent.indexOf("Mozilla/5.0") > -1) && (agent.indexOf("Linux") > -1)) {
				browserName = "Linux Mozilla";
			}
			else if ((agent.indexOf("Mozilla/5.0") > -1) && (agent.indexOf("Windows") > -1) && (agent.indexOf("Netscape") == -1) && (agent.indexOf("Firefox") == -1)) {
				browserName = "Win Mozilla";
			}
			else if ((agent.indexOf("Mozilla/5.0") > -1) && (agent.indexOf("Mac") > -1) && (agent.indexOf("Netscape") == -1) && (agent.indexOf("Firefox") == -1)) {
				browserName = "Mac Mozilla";
			}
		}
		
		// The style is set before the label, and setBrowser then recomputes the unsupported flag
		// from the new label; for example, the fallback "unsupported" yields unsupported = true.
		setStyle(styleSheet);
		setBrowser(browserName);
	}
	
	public String getUserID() {
		return userID;
	}
	/**
	 * Changing the ID here leaves the login flag set in the constructor as it was.
	 */
	public void setUserID(String userID) {
		this.userID = userID;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getUserEmail() {
		return userEmail;
	}
	public void setUserEmail(String userEmail) {
		this.userEmail = userEmail;
	}
	public int getUserRole() {
		return userRole;
	}
	public void setUserRole(int userRole) {
		this.userRole = userRole;
	}
	
	public boolean isLoggedin() {
		return loggedin;
	}
	public void setLoggedin(boolean loggedin) {
		this.loggedin = loggedin;
	}
	public String getServer() {
		return server;
	}
	public void setServer(String server) {
		this.server = server;
	}
	/**
	 * Builds a path-plus-query target from the current request, keeping only the page name and its
	 * parameters.
	 */
	public void setRedirectURL(HttpServletRequest req) {
		String value = null;
		
		// getQueryString returns null when the request has no query, and that sends the method to
		// the fallback branch.
		String reqUrl = req.getRequestURL().toString();
	  String queryString   = req.getQueryString();
	    
	  if (reqUrl != null && queryString != null){
	    int slash = reqUrl.lastIndexOf("/"); // the page's, not one in the query
	    // substring keeps the slash itself and drops everything before it, including any context
	    // path; a request URL ending in /app/page.jsp with query a=1 gives "/page.jsp?a=1".
	    reqUrl = reqUrl.substring(slash) + "?"+queryString;
	    
	    value = reqUrl;
	  }
	  else {
	  	// Used for every request without a query string, even when the page itself is not the home
	  	// page.
	  	value = "/home.jsp";
	  }
	  
	  redirectURL = value;
		return;
	}
	/**
	 * Stores the value as given, including null, with no formatting applied.
	 */
	public void setRedirectURL(String redirect) {
		redirectURL = redirect;
		return;
	}
	public String getRedirectURL() {
		return redirectURL;
	}
	public String getBrowser() {
		return browser;
	}
	
	/**
	 * Requires a non-null label, since indexOf is called on it. The match is a substring test:
	 * only labels containing one of the names set by the first two branches of initializeUser
	 * clear the flag, and every other label, the fallback included, sets it.
	 */
	public void setBrowser(String browser) {
		this.browser = browser;
		
		if (browser.indexOf("Win IE6") != -1){
			unsupported = false;
		}
		else if (browser.indexOf("Safari") != -1) {
			unsupported = false;
		}
		else {
			unsupported = true;
		}
		
	}
	public boolean isUnsupported(){
		return unsupported;
	}
	
	/**
	 * False until setAppDown(true) is called; nothing else in this class changes it.
	 */
	public boolean isAppDown(){
		return appDown;
	}
	
	public void setAppDown(boolean down){
		appDown = down;
	}
	
	/**
	 * False from the constructor; only setSvgPlugin changes it.
	 */
	public boolean hasSvgPlugin() {
		return svgPlugin;
	}
	public void setSvgPlugin(boolean svg){
		svgPlugin = svg;
	}
	
	public int getJsTimeOut() {
		return jsTimeOut;
	}
	/**
	 * No range check, so zero or negative values are stored too; initializeUser overwrites this
	 * value on every run.
	 */
	public void setJsTimeOut(int jsTimeOut) {
		this.jsTimeOut = jsTimeOut;
	}
	/**
	 * True from the constructor; it changes only through setNewbie.
	 */
	public boolean isNewbie() {
		return newbie;
	}
	public void setNewbie(boolean newbie) {
		this.newbie = newbie;
	}
	
	public int getGeneStrand() {
		return geneStrand;
	}
	public void setGeneStrand(int geneStrand) {
		this.geneStrand = geneStrand;
	}
	/**
	 * Returns the live object rather than a copy, so edits made through it change this session's
	 * options.
	 */
	public UserOptions getUserOptions() {
		return userOptions;
	}
	/**
	 * Replacing this reference leaves defaultUserOptions untouched.
	 */
	public void setUserOptions(UserOptions userOptions) {
		this.userOptions = userOptions;
	}
	public UserOptions getDefaultUserOptions() {
		return defaultUserOptions;
	}
	public void setDefaultUserOptions(UserOptions defaultUserOptions) {
		this.defaultUserOptions = defaultUserOptions;
	}
	public String getStyle() {
		return style;
	}
	/**
	 * initializeUser also calls this, so a value set here is overwritten the next time
	 * initializeUser runs.
	 */
	public void setStyle(String style) {
		this.style = style;
	}
	
	public Stack getUserHistory() {
		return userHistory;
	}
	/**
	 * Replaces the stack; a caller still holding the old one from getUserHistory keeps writing to
	 * a stack the session no longer uses.
	 */
	public void setUserHistory(Stack userHistory) {
		this.userHistory = userHistory;
	}
	
	/**
	 * Picks one line from a category's set using a fresh Random on each call. nextDouble gives a
	 * value in [0, 1) that is compared against bands of width 0.1, the first band lying below 0.1.
	 * For example, val = 0.37 passes the 0.3-0.4 test and returns that category's fourth line.
	 * category must be non-null, because equals is called on it.
	 */
	public static String pickRandomResponse(String category, String nick) {
		String response = "";
		
		Random rand = new Random();  
  	double val = rand.nextDouble();
  	
  	// Category names are matched exactly and case-sensitively, one after another, and the first
  	// equal name selects the block.
  	if (category.equals("mutation")) {
  		if (val < 0.1) {
				response = "Dont hate em cause he's different.";
			}
  		else if (val > 0.1 && val < 0.2) { 
  			// nick is concatenated into the line; a null nick appears as the text "null" through
  			// Java string concatenation.
  			response = "Fine! I didnt want to be polymorphic anyway. -" + nick;
  		}
  		else if (val > 0.2 && val < 0.3) { 
  			response = "Readers are plentiful; thinkers are rare. -Harriet Martineau";
  		}
  		else if (val > 0.3 && val < 0.4) { 
  			response = "To be alone is to be different, to be different is to be alone. -Suzanne Gordon";
  		}
  		else if (val > 0.4 && val < 0.5) { 
  			response = "Every great advance in science has issued from a new audacity of the imagination. -John Dewey";
  		}
  		else if (val > 0.5 && val < 0.6) { 
  			response = "Science is not about building a body of known 'facts'. It is a method for asking awkward questions and subjecting them to a reality-check, thus avoiding the human tendency to believe whatever makes us feel good. -Terry Pratchett";
  		}
  		else if (val > 0.6 && val < 0.7) { 
  			response = "As far as the laws of mathematics refer to reality, they are not certain, and as far as they are certain, they do not refer to reality. -Albert Einstein";
  		}
  		else if (val > 0.7 && val < 0.8) { 
  			response = "Science is facts; just as houses are made of stones, so is science made of facts; but a pile of stones is not a house and a collection of facts is not necessarily science. -Henri Poincare";
  		}
  		else if (val > 0.8 && val < 0.9) { 
  			response = "The most incomprehensible thing about the world is that it is at all comprehensible. -Albert Einstein";
  		} 
  		else { 
  			response =	"Nothing before had ever made me thoroughly realise, though I had read various scientific books, that science consists in grouping facts so that general laws or conclusions may be drawn from them. -Charles Darwin";
  		} 
  	} // mutation
  	else if (category.equals("abandon")) {
  		if (val < 0.1) { 
  			response = "When you have faults, do not fear to abandon them. -Confucius";
  		}
  		else if (val > 0.1 && val < 0.2) { 
  			response = "Poor little guy.";
  		}
  		else if (val > 0.2 && val < 0.3) { 
  			response = "What is done let us leave alone. -Terence (185 BC - 159 BC)";
  		}
  		else if (val > 0.3 && val < 0.4) { 
  			response = "It matters if you just don't give up. -Stephen Hawking";
  		}
  		else if (val > 0.4 && val < 0.5) { 
  			response = "I love fools\u2019 experiments. I am always making them. -Charles Darwin";
  		}
  		else if (val > 0.5 && val < 0.6) { 
  			response = "The fact of evolution is the backbone of biology, and biology is thus in the peculiar position of being a science founded on an improved theory, is it then a science or faith? -Charles Darwin";
  		}
  		else if (val > 0.6 && val < 0.7) { 
  			response = "Science without religion is lame, religion without science is blind. -Albert Einstein";
  		}
  		else if (val > 0.7 && val < 0.8) { 
  			response = "If the brain were so simple we could understand it, we would be so simple we couldn't. -Lyall Watson";
  		}
  		else if (val > 0.8 && val < 0.9) { 
  			response = "If the solar system was brought about by an accidental collision, then the appearance of organic life on this planet was also an accident, and the whole evolution of Man was an accident too. If so, then all our present thoughts are mere accidents - the accidental by-product of the movement of atoms. And this holds for the thoughts of the materialists and astronomers as well as for anyone else's. But if their thoughts - i.e., of Materialism and Astronomy - are merely accidental by-products, why should we believe them to be true? I see no reason for believing that one accident should be able to give me a correct account of all the other accidents. It's like expecting that the accidental shape taken by the splash when you upset a milk-jug should give you a correct account of how the jug was made and why it was upset. -C.S. Lewis";
  		} 
  		else { 
  			response = "Physics is like sex: sure, it may give some practical results, but that's not why we do it. -Richard P. Feynman";
  		} 
  	} // abandon
  	else if (category.equals("deactivate")) {
  		if (val < 0.1) { 
  			response = "It is a mistake to think you can solve any major problems just with potatoes. -Douglas Adams";
  		}
  		else if (val > 0.1 && val < 0.2) { 
  			response = "The greatest mistake you can make in life is to be continually fearing you will make one. -Elbert Hubbard";
  		}
  		else if (val > 0.2 && val < 0.3) { 
  			response = "Experience is the name everyone gives to their mistakes. -Oscar Wilde";
  		}
  		else if (val > 0.3 && val < 0.4) { 
  			response = "Exterminate. -The Daleks (Doctor Who)";
  		}
  		else if (val > 0.4 && val < 0.5) { 
  			response = "Our scientific power has outrun our spiritual power. We have guided missiles and misguided men. -Martin Luther King Jr.";
  		}
  		else if (val > 0.5 && val < 0.6) { 
  			response = "The more I study science, the more I believe in God. -Albert Einstein";
  		}
  		else if (val > 0.6 && val < 0.7) { 
  			response = "The most exciting phrase to hear in science, the one that heralds new discoveries, is not 'Eureka!' (I found it!) but 'That's funny...'-Isaac Asimov";
  		}
  		else if (val > 0.7 && val < 0.8) { 
  			response = "Mathematics is the language with which God has written the universe. -Galileo Galilei";
  		}
  		else if (val > 0.8 && val < 0.9) { 
  			response = "It has become appallingly obvious that our technology has exceeded our humanity. -Albert Einstein";
  		} 
  		else { 
  			response =	"All science, even the divine science, is a sublime detective story. Only it is not set to detect why a man is dead; but the darker secret of why he is alive. -GK Chesterton";
  		}
  	} // deactivate
  	else if (category.equals("remove")) {
  		if (val < 0.1) { 
  			response = "The human mind treats a new idea the same way the body treats a strange protein; it rejects it. -P. B. Medawar";
  		}
  		else if (val > 0.1 && val < 0.2) { 
  			response = "Creativity is allowing yourself to make mistakes. Art is knowing which ones to keep. -Scott Adams";
  		}
  		else if (val > 0.2 && val < 0.3) { 
  			response = "Mistakes are the portals of discovery. -James Joyce";
  		}
  		else if (val > 0.3 && val < 0.4) { 
  			response = "'Tis better to be silent and be thought a fool, than to speak and remove all doubt. -Abraham Lincoln";
  		}
  		else if (val > 0.4 && val < 0.5) { 
  			response = "The usual approach of science of constructing a mathematical model cannot answer the questions of why there should be a universe for the model to describe. Why does the universe go to all the bother of existing?-Stephen Hawking";
  		}
  		else if (val > 0.5 && val < 0.6) { 
  			response = "The whole history of science has been the gradual realization that events do not happen in an arbitrary manner, but that they reflect a certain underlying order, which may or may not be divinely inspired. -Stephen Hawking";
  		}
  		else if (val > 0.6 && val < 0.7) { 
  			response = "What is now proved was once only imagined. -William Blake";
  		}
  		else if (val > 0.7 && val < 0.8) { 
  			response = "All theoretical chemistry is really physics; and all theoretical chemists know it. -Richard P. Feynman";
  		}
  		else if (val > 0.8 && val < 0.9) { 
  			response = "It is those who know little, and not those who know much, who so positively assert that this or that problem will never be solved by science. -Charles Darwin";
  		} 
  		else { 
  			response =	"The Law of conservation of energy tells us we can't get something for nothing, but we refuse to believe it. -Isaac Asimov";
  		}
  	} // remove
  	else if (category.equals("update")) {
  		if (val < 0.1) { 
  			response = "If the facts don't fit the theory, change the facts. -Albert Einstein";
  		}
  		else if (val > 0.1 && val < 0.2) { 
  			response = "Then, suddenly, it starts to get weird.  The rules change... -TV's Frank.";
  		}
  		else if (val > 0.2 && val < 0.3) { 
  			// As in the other categories, nick is inserted as given, with no trimming or escaping.
  			response = "Now this, to me, is good stuff -- being genetically altered on the internet -" + nick;
  		}
  		else if (val > 0.3 && val < 0.4) { 
  			response = "Saaaay... Who's the new girl? -Tom Servo.";
  		}
  		else if (val > 0.4 && val < 0.5) { 
  			response = "The grand aim of all science is to cover the greatest number of empirical facts by logical deduction from the smallest number of hypotheses or axioms. -Albert Einstein";
  		}
  		else if (val > 0.5 && val < 0.6) { 
  			response = "To those who do not know mathematics it is difficult to get across a real feeling as to the beauty, the deepest beauty, of nature. If you want to learn about nature, to appreciate nature, it is necessary to understand the language that she speaks in. -Richard P. Feynman";
  		}
  		else if (val > 0.6 && val < 0.7) { 
  			response = "No doubt those who really founded modern science were usually those whose love of truth exceeded their love of power. -C.S. Lewis";
  		}
  		else if (val > 0.7 && val < 0.8) { 
  			response = "Scientists make a guess and call it a hypothesis. 'Guess' is too short a word for a professor. -William Jennings Bryan";
  		}
  		else if (val > 0.8 && val < 0.9) { 
  			response = "Even if there is only one possible unified theory, it is just a set of rules and equations. What is it that breathes fire into the equations and makes a universe for them to describe?-Stephen Hawking";
  		} 
  	} // update
  	else if (category.equals("sequencing")) {
  		if (val < 0.1) { 
  			response = "I have invited a few of my neighbors. -" + nick;
  		}
  		else if (val > 0.1 && val < 0.2) { 
  			response = "It's SUPPOSED to hurt!  It's science! -Dr. Forrester";
  		}
  		else if (val > 0.2 && val < 0.3) { 
  			response = "The first time I didn't feel it, but this time I feel it, and I can't deny the fact that you like me, right now, you like me! -Sally Field";
  		}
  		else if (val > 0.3 && val < 0.4) { 
  			// The nick is appended at the end, after the fixed text.
  			response = "Good luck sequencing me... Ha! *cough* pitiful human -" + nick;
  		}
  		else if (val > 0.4 && val < 0.5) { 
  			response = "In science, 'fact' can only mean 'confirmed to such a degree that it would be perverse to withhold provisional assent.' I suppose that apples might start to rise tomorrow, but the possibility does not merit equal time in physics classrooms. -GK Chesterton";
  		}
  		else if (val > 0.5 && val < 0.6) { 
  			response = "If you are obliged to neglect any thing, let it be your chemistry. It is the least useful and the least amusing to a country gentleman of all the ordinary branches of science. -Thomas Jefferson";
  		}
  		else if (val > 0.6 && val < 0.7) { 
  			response = "For the wise men of old the cardinal problem had been how to conform the soul to reality. For magic and applied science alike the problem is how to subdue reality to the wishes of men. -C.S. Lewis";
  		}
  		else if (val > 0.7 && val < 0.8) { 
  			response = "Why is it that you physicists always require so much expensive equipment? Now the Department of Mathematics requires nothing but money for paper, pencils, and erasers...and the Department of Philosophy is better still. It doesn't even ask for erasers. -Isaac Asimov";
  		}
  		else if (val > 0.8 && val < 0.9) { 
  			response = "A scientific man ought to have no wishes, no affections, -- a mere heart of stone. -Charles Darwin";
  		} 
  		else { 
  			response =	"Science never solves a problem without creating ten more. -George Bernard Shaw";
  		}
  	} // sequencing
   	else if (category.equals("egp")) {
  		if (val < 0.1) { 
  			response = "Is science supposed to smell like banana creme? -TV's Frank.";
  		}
  		else if (val > 0.1 && val < 0.2) { 
  			response = "Every great advance in natural knowledge has involved the absolute rejection of authority. -Thomas H. Huxley";
  		}
  		else if (val > 0.2 && val < 0.3) { 
  			response = "Puppies and pigs have a very different smell. -Plautus";
  		}
  		else if (val > 0.3 && val < 0.4) { 
  			response = "Life results from the nonrandom survival of randomly varying replicators. -Richard Dawkins";
  		}
  		else if (val > 0.4 && val < 0.5) { 
  			response = "I viewed my fellow man not as a fallen angel, but as a risen ape. -Desmond Morris";
  		}
  		else if (val > 0.5 && val < 0.6) { 
  			response = "Science is a first-rate piece of furniture for a man's upper chamber, if he has common sense on the ground floor. -Oliver Wendell Holmes";
  		}
  		else if (val > 0.6 && val < 0.7) { 
  			response = "I'm astounded by people who want to 'know' the universe when it's hard enough to find your way around Chinatown. -Woody Allen";
  		}
  		else if (val > 0.7 && val < 0.8) { 
  			response = "Astronomy compels the soul to look upwards and leads us from this world to another. -Plato";
  		}
  		else if (val > 0.8 && val < 0.9) { 
  			response = "Paley's argument is made with passionate sincerity and is informed by the best biological scholarship of his day, but it is wrong, gloriously and utterly wrong. -Richard Dawkins";
  		} 
  		else { 
  			response =	"Whenever science makes a discovery, the devil grabs it while the angels are debating the best way to use it. -Alan Valentine";
  		}
  	} // egp
   	else if (category.equals("cgfalias")) {
  		if (val < 0.1) { 
  			response = "Until man duplicates a blade of grass, nature can laugh at his so-called scientific knowledge. -Thomas Edison";
  		}
  		else if (val > 0.1 && val < 0.2) { 
  			response = "I keep the subject of my inquiry constantly before me, and wait till the first dawning opens gradually, by little and little, into a full and clear light. -Isaac Newton";
  		}
  		else if (val > 0.2 && val < 0.3) { 
  			response = "To me there has never been a higher source of earthly honor or distinction than that connected with advances in science. -Isaac Newton";
  		}
  		else if (val > 0.3 && val < 0.4) { 
  			response = "Now my own suspicion is that the Universe is not only queerer than we suppose, but queerer than we can suppose. -J.B.S. Haldane";
  		}
  		else if (val > 0.4 && val < 0.5) { 
  			response = "Science is the tool of the Western mind and with it more doors can be opened than with bare hands. It is part and parcel of our knowledge and obscures our insight only when it holds that the understanding given by it is the only kind there is. -Carl Jung";
  		}
  		else if (val > 0.5 && val < 0.6) { 
  			response = "Man [has] always assumed that he was more intelligent than dolphins because he had achieved so much-the wheel, New York, wars and so on-while all the dolphins had ever done was muck about in the water having a good time. But conversely, the dolphins had always believed that they were far more intelligent than man-for precisely the same reason. -Douglas Adams";
  		}
  		else if (val > 0.6 && val < 0.7) { 
  			response = "All animals are equal but some animals are more equal than others. -George Orwell";
  		}
  		else if (val > 0.7 && val < 0.8) { 
  			response = "Women and cats will do as they please, and men and dogs should relax and get used to the idea. -Robert Heinlein";
  		}
  		else if (val > 0.8 && val < 0.9) { 
  			response = "A door is what a dog is perpetually on the wrong side of. -Ogden Nash";
  		} 
  		else { 
  			response =	"A 'geek' by definition is someone who eats live animals....I've never eaten live animals. -Crispin Glover";
  		}
  	} // cgfalias
  	else {
  		if (val < 0.1) { 
  			response = "A University of Chicago professor said the greatest day in the world was when a water puppy crawled out on land and decided to stay. The water puppy, he said, went on to become a man. If he proves that, I am willing to give up Christmas, Thanksgiving, and New Year's Day, and to celebrate Water Puppy Day. -William Jennings Bryan";
  		}
  		else if (val > 0.1 && val < 0.2) { 
  			response = "People like to imagine that because all our mechanical equipment moves so much faster, that we are thinking faster, too. -Christopher Morley";
  		}
  		else if (val > 0.2 && val < 0.3) { 
  			response = "It is very easy to tell the difference between man-made and God-made objects. The more you magnify man-made objects, the cruder they look, but the more you magnify God-made objects, the more precise and intricate they appear. -Luther Sutherland";
  		}
  		else if (val > 0.3 && val < 0.4) { 
  			response = "Anyone who says that they can contemplate quantum mechanics without becoming dizzy has not understood the concept in the least. -Niels Bohr";
  		}
  		else if (val > 0.4 && val < 0.5) { 
  			response = "If we knew what it was we were doing, it would not be called research, would it?-Albert Einstein";
  		}
  		else if (val > 0.5 && val < 0.6) { 
  			response = "No amount of experimentation can ever prove me right; a single experiment can prove me wrong. -Albert Einstein";
  		}
  		else if (val > 0.6 && val < 0.7) { 
  			response = "Man's conquest of Nature turns out, in the moment of its consummation, to be Nature's conquest of Man. -C.S. Lewis";
  		}
  		else if (val > 0.7 && val < 0.8) { 
  			response = "A mathematician is a blind man in a dark room looking for a black cat which isn't there. -Charles Robert";
  		}
  		else if (val > 0.8 && val < 0.9) { 
  			response = "Natural selection, the unconscious, automatic, blind yet essentially non-random process that Darwin discovered, has no purpose in mind. If it can be said to play the role of watchmaker in nature, it is the blind watchmaker. -Richard Dawkins";
  		} 
  		else { 
  			response =	"If one could conclude as to the nature of the Creator from a study of his creation it would appear that God has a special fondness for stars and beetles. -J.B.S. Haldane";
  		}
  	} // else
		
		// Each category block assigns at most one line, chosen by the band that val fell into.
		return response;
	}
  /**
   * Prints successive values from a single Random to standard output; it touches no session state
   * and does not call pickRandomResponse.
   */
  public static void main(String[] args) {
  	Random rand = new Random();  
  	// Values lie in [0, 1), the same range that pickRandomResponse divides into bands.
  	double d = rand.nextDouble();
  	System.out.println(d);
  	d = rand.nextDouble();
  	System.out.println(d);
  	d = rand.nextDouble();
  	System.out.println(d);
  	d = rand.nextDouble();
  	System.out.println(d);
  	d = rand.nextDouble();
  }   
}
