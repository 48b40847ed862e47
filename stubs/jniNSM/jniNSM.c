/*
 * Stand-in for the native nutrient library jniNSM (which can't be had here): a small working
 * replacement written from what the nsm classes pass in and read back. It holds every native
 * method the nsm classes declare. Built by the Maven build with gcc into target/native/libjniNSM.so.
 *
 * Kinetics (jniComputeKinetics) are the classic river nutrient / algae / oxygen balance with
 * theta^(T-20) temperature corrections, rates per day, concentrations in mg/L (chlorophyll a in
 * ug/L, algae biomass = chl-a / alpha0):
 *   algae      dA/dt  = (mu*FL*min(FN,FP) - rho - sigma1/d) A
 *   org. N     dN4/dt = alpha1 rho A - beta3 N4 - sigma4 N4
 *   ammonium   dN1/dt = beta3 N4 - f beta1 N1 + sigma3/d - F1 alpha1 mu' A
 *   nitrite    dN2/dt = f beta1 N1 - f beta2 N2
 *   nitrate    dN3/dt = f beta2 N2 - (1-F1) alpha1 mu' A
 *   org. P     dP1/dt = alpha2 rho A - beta4 P1 - sigma5 P1
 *   dissolved P dP2/dt = beta4 P1 + sigma2/d - alpha2 mu' A
 *   CBOD       dL/dt  = -K1 L - K3 L
 *   DO         dO/dt  = K2' (Osat - O) + (alpha3 mu' - alpha4 rho) A - K1 L - K4/d
 *                       - alpha5 f beta1 N1 - alpha6 f beta2 N2
 * with f = 1 - exp(-0.6 DO) the low-oxygen inhibition of nitrification (and every oxygen sink
 * off below min_do_conc), K2' = K2 + wind reaeration / depth, Osat from water temperature and
 * barometric pressure. Benthic fluxes (per m2) are divided by depth and 1000 (mg/m3 -> mg/L).
 * The cell gets dmdt = dC/dt * vol / 86400 (vol in m3, so dmdt in g/s = (mg/L) m3/s), the
 * rate the Java cell adds as conc += dmdt / vol * dt(s). A loss is capped so that one explicit
 * step of the met time step never takes a concentration below zero.
 *
 * Partitioning (jniComputePartitioning) splits each species between water, dissolved organic
 * carbon and the particles of the distribution (one per grain class):
 *   r_i = Kd_i Cp_i 1e-6 b / (1 + Kd_i Cp_i 1e-6 / nu_i),  Kd_i = KOC FOC_i + Km (1 - FOC_i)
 *   fractionDissolved = 1 / (1 + r_doc + sum r_i), fractionPerSorbingParticle[i] = r_i * that,
 * Cp in mg/L, Kd in L/kg, b the binding effectiveness, nu the particle interaction parameter.
 */
#include <jni.h>
#include <math.h>
#include <stdlib.h>
#include <string.h>
#include <pthread.h>

/* ---------- field access helpers ---------- */

static double getD(JNIEnv *env, jobject o, const char *name)
{
	jclass c = (*env)->GetObjectClass(env, o);
	jfieldID f = (*env)->GetFieldID(env, c, name, "D");
	(*env)->DeleteLocalRef(env, c);
	return f ? (*env)->GetDoubleField(env, o, f) : 0.0;
}

static void setD(JNIEnv *env, jobject o, const char *name, double v)
{
	jclass c = (*env)->GetObjectClass(env, o);
	jfieldID f = (*env)->GetFieldID(env, c, name, "D");
	(*env)->DeleteLocalRef(env, c);
	if (f)
		(*env)->SetDoubleField(env, o, f, v);
}

static jobject getO(JNIEnv *env, jobject o, const char *name, const char *sig)
{
	jclass c = (*env)->GetObjectClass(env, o);
	jfieldID f = (*env)->GetFieldID(env, c, name, sig);
	(*env)->DeleteLocalRef(env, c);
	return f ? (*env)->GetObjectField(env, o, f) : NULL;
}

/* value of an NsmMetParameter field */
static double met(JNIEnv *env, jobject me, const char *name)
{
	jobject p = getO(env, me, name, "Lnsm/NsmMetParameter;");
	double v = p ? getD(env, p, "value") : 0.0;
	(*env)->DeleteLocalRef(env, p);
	return v;
}

static void setMet(JNIEnv *env, jobject me, const char *name, double v)
{
	jobject p = getO(env, me, name, "Lnsm/NsmMetParameter;");
	if (p)
		setD(env, p, "value", v);
	(*env)->DeleteLocalRef(env, p);
}

/* an NsmCoefficient at water temperature t: value at 20 C times theta^(t-20) */
static double coef(JNIEnv *env, jobject aq, const char *name, double t)
{
	jobject c = getO(env, aq, name, "Lnsm/NsmCoefficient;");
	double v = 0.0;
	if (c) {
		double theta = getD(env, c, "theta");
		v = getD(env, c, "value") * (theta > 0.0 ? pow(theta, t - 20.0) : 1.0);
	}
	(*env)->DeleteLocalRef(env, c);
	return v;
}

/* ---------- channel cells ---------- */

/* Species slots, in the order of nsm.NsmSpeciesEnum. */
enum { NO2, NO3, NH4, ON, OP, DP, ALG, CBOD, DOX, NSPECIES };

static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;
static int cellSets = 0; /* live sets of cells made by create */

JNIEXPORT void JNICALL Java_nsm_NsmChannelCell_jniCreateChannelCell(JNIEnv *env, jclass cls)
{
	pthread_mutex_lock(&lock);
	cellSets++;
	pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL Java_nsm_NsmChannelCell_jniDestroyChannelCell(JNIEnv *env, jclass cls)
{
	pthread_mutex_lock(&lock);
	if (cellSets > 0)
		cellSets--;
	pthread_mutex_unlock(&lock);
}

/* The cell's species objects in enum order; returns the count read. */
static int speciesOf(JNIEnv *env, jobject cell, jobject sp[NSPECIES])
{
	jobject net = getO(env, cell, "aqSpecies", "Lnsm/NsmAquaticSpeciesNet;");
	jobjectArray list = net ? (jobjectArray)getO(env, net, "list", "[Lnsm/NsmAquaticSpecies;") : NULL;
	int n = list ? (*env)->GetArrayLength(env, list) : 0;
	if (n > NSPECIES)
		n = NSPECIES;
	for (int i = 0; i < n; i++)
		sp[i] = (*env)->GetObjectArrayElement(env, list, i);
	(*env)->DeleteLocalRef(env, list);
	(*env)->DeleteLocalRef(env, net);
	return n;
}

static void freeSpecies(JNIEnv *env, jobject sp[], int n)
{
	for (int i = 0; i < n; i++)
		(*env)->DeleteLocalRef(env, sp[i]);
}

/* Dissolved oxygen saturation (mg/L) at t deg C and pressure p (mb). */
static double oxygenSaturation(double t, double p)
{
	double tk = t + 273.15;
	double ln = -139.34411 + 1.575701e5 / tk - 6.642308e7 / (tk * tk)
			+ 1.243800e10 / (tk * tk * tk) - 8.621949e11 / (tk * tk * tk * tk);
	return exp(ln) * (p > 0.0 ? p / 1013.25 : 1.0);
}

JNIEXPORT void JNICALL Java_nsm_NsmChannelCell_jniComputeKinetics(JNIEnv *env, jclass cls,
		jobject cell, jobject me, jobject aq)
{
	jobject sp[NSPECIES];
	int n = speciesOf(env, cell, sp);
	if (n < NSPECIES) {
		freeSpecies(env, sp, n);
		return;
	}
	double c[NSPECIES], r[NSPECIES];
	for (int i = 0; i < NSPECIES; i++) {
		c[i] = getD(env, sp[i], "conc");
		if (c[i] < 0.0)
			c[i] = 0.0;
		r[i] = 0.0;
	}
	double t = getD(env, cell, "waterTemp");
	double d = getD(env, cell, "depth");
	double vol = getD(env, cell, "vol");

	if (d > 0.0 && vol > 0.0) {
		double alpha0 = coef(env, aq, "alpha0", t), alpha1 = coef(env, aq, "alpha1", t);
		double alpha2 = coef(env, aq, "alpha2", t), alpha3 = coef(env, aq, "alpha3", t);
		double alpha4 = coef(env, aq, "alpha4", t), alpha5 = coef(env, aq, "alpha5", t);
		double alpha6 = coef(env, aq, "alpha6", t);
		double beta1 = coef(env, aq, "beta1", t), beta2 = coef(env, aq, "beta2", t);
		double beta3 = coef(env, aq, "beta3", t), beta4 = coef(env, aq, "beta4", t);
		double k1 = coef(env, aq, "K1", t), k2 = coef(env, aq, "K2", t);
		double k3 = coef(env, aq, "K3", t), k4 = coef(env, aq, "K4", t);
		double mu = coef(env, aq, "mu", t), rho = coef(env, aq, "rho", t);
		double sigma1 = coef(env, aq, "sigma1", t), sigma2 = coef(env, aq, "sigma2", t);
		double sigma3 = coef(env, aq, "sigma3", t), sigma4 = coef(env, aq, "sigma4", t);
		double sigma5 = coef(env, aq, "sigma5", t);
		double kl = getD(env, aq, "Kl"), kn = getD(env, aq, "Kn"), kp = getD(env, aq, "Kp");
		double pn = getD(env, aq, "Pn");
		double lambda0 = getD(env, aq, "lambda0"), lambda1 = getD(env, aq, "lambda1");
		double lambda2 = getD(env, aq, "lambda2");
		double minDo = getD(env, aq, "min_do_conc");

		/* algae biomass (mg A/L) from chlorophyll a (ug/L) */
		double chl = c[ALG];
		double a = alpha0 > 0.0 ? chl / alpha0 : 0.0;

		/* light: depth-averaged Michaelis-Menten limitation under self-shaded extinction */
		double lambda = lambda0 + lambda1 * chl + lambda2 * pow(chl, 2.0 / 3.0);
		double i0 = met(env, me, "solarRadiation") * (1.0 - met(env, me, "albedo")) / 1440.0;
		double fl;
		if (i0 <= 0.0)
			fl = 0.0;
		else if (lambda * d > 0.0)
			fl = log((kl + i0) / (kl + i0 * exp(-lambda * d))) / (lambda * d);
		else
			fl = i0 / (kl + i0);
		double nAvail = c[NH4] + c[NO3];
		double fn = nAvail > 0.0 ? nAvail / (nAvail + kn) : 0.0;
		double fp = c[DP] > 0.0 ? c[DP] / (c[DP] + kp) : 0.0;
		double growth = mu * fl * (fn < fp ? fn : fp);
		/* ammonium preference of the nitrogen uptake */
		double pref = pn * c[NH4] + (1.0 - pn) * c[NO3];
		double f1 = pref > 0.0 ? pn * c[NH4] / pref : 0.0;
		/* nitrification slows at low oxygen; all oxygen sinks stop below the minimum */
		int oxic = c[DOX] > minDo;
		double fdo = oxic ? 1.0 - exp(-0.6 * c[DOX]) : 0.0;
		double nitrif1 = fdo * beta1 * c[NH4];
		double nitrif2 = fdo * beta2 * c[NO2];

		double dA = (growth - rho - sigma1 / d) * a;
		r[ALG] = alpha0 * dA;
		r[ON] = alpha1 * rho * a - beta3 * c[ON] - sigma4 * c[ON];
		r[NH4] = beta3 * c[ON] - nitrif1 + sigma3 / d / 1000.0 - f1 * alpha1 * growth * a;
		r[NO2] = nitrif1 - nitrif2;
		r[NO3] = nitrif2 - (1.0 - f1) * alpha1 * growth * a;
		r[OP] = alpha2 * rho * a - beta4 * c[OP] - sigma5 * c[OP];
		r[DP] = beta4 * c[OP] + sigma2 / d / 1000.0 - alpha2 * growth * a;
		r[CBOD] = -(oxic ? k1 : 0.0) * c[CBOD] - k3 * c[CBOD];

		/* reaeration: the coefficient plus a wind-driven transfer velocity (m/day) over depth */
		double u = met(env, me, "windSpeed");
		double kw = u > 0.0 ? 0.728 * sqrt(u) - 0.317 * u + 0.0372 * u * u : 0.0;
		double reaeration = k2 + (kw > 0.0 ? kw / d : 0.0);
		double osat = oxygenSaturation(t, met(env, me, "barometricPressure"));
		r[DOX] = reaeration * (osat - c[DOX]) + (alpha3 * growth - alpha4 * rho) * a
				- alpha5 * nitrif1 - alpha6 * nitrif2;
		if (oxic)
			r[DOX] -= k1 * c[CBOD] + k4 / d / 1000.0;

		/* no explicit step of the met time step may take a concentration below zero */
		double dt = getD(env, me, "timeStepInDays");
		for (int i = 0; i < NSPECIES; i++)
			if (dt > 0.0 && r[i] < 0.0 && c[i] + r[i] * dt < 0.0)
				r[i] = -c[i] / dt;
	}
	for (int i = 0; i < NSPECIES; i++)
		setD(env, sp[i], "dmdt", r[i] * vol / 86400.0);
	freeSpecies(env, sp, n);
}

/* ---------- particle distribution (one per process, as the Java statics imply) ---------- */

typedef struct {
	double conc; /* mg/L */
	double foc;
	double nu; /* particle interaction parameter; 0 = none */
} Particle;

static Particle *particles = NULL;
static jobject *particleRefs = NULL;
static int particleCount = 0;
static int particleCapacity = 0;
static double binding = 1.0;

static void clearDistribution(JNIEnv *env)
{
	for (int i = 0; i < particleCount; i++)
		(*env)->DeleteGlobalRef(env, particleRefs[i]);
	free(particles);
	free(particleRefs);
	particles = NULL;
	particleRefs = NULL;
	particleCount = particleCapacity = 0;
	binding = 1.0;
}

JNIEXPORT void JNICALL Java_nsm_NsmCSchemaParticleDistribution_jniCreateDistribution(JNIEnv *env, jclass cls)
{
	pthread_mutex_lock(&lock);
	clearDistribution(env);
	pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL Java_nsm_NsmCSchemaParticleDistribution_jniDeleteDistribution(JNIEnv *env, jclass cls)
{
	pthread_mutex_lock(&lock);
	clearDistribution(env);
	pthread_mutex_unlock(&lock);
}

static void readParticle(JNIEnv *env, jobject p, Particle *into)
{
	into->conc = getD(env, p, "aquaticConcentration");
	into->foc = getD(env, p, "FOC");
	into->nu = getD(env, p, "particleInteractionParameter");
}

JNIEXPORT void JNICALL Java_nsm_NsmCSchemaParticleDistribution_jniAddParticle(JNIEnv *env, jclass cls, jobject p)
{
	pthread_mutex_lock(&lock);
	if (particleCount == particleCapacity) {
		int cap = particleCapacity ? 2 * particleCapacity : 8;
		Particle *np = realloc(particles, cap * sizeof(Particle));
		jobject *nr = np ? realloc(particleRefs, cap * sizeof(jobject)) : NULL;
		if (np)
			particles = np;
		if (!nr) {
			pthread_mutex_unlock(&lock);
			return;
		}
		particleRefs = nr;
		particleCapacity = cap;
	}
	particleRefs[particleCount] = (*env)->NewGlobalRef(env, p);
	readParticle(env, p, &particles[particleCount]);
	particleCount++;
	pthread_mutex_unlock(&lock);
}

/* Takes the particles' current concentrations (and the distribution's binding coefficient). */
JNIEXPORT void JNICALL Java_nsm_NsmCSchemaParticleDistribution_jniUpdateDistribution(JNIEnv *env, jclass cls, jobject pd)
{
	pthread_mutex_lock(&lock);
	binding = getD(env, pd, "_bindingEffectivenessCoefficient");
	for (int i = 0; i < particleCount; i++)
		readParticle(env, particleRefs[i], &particles[i]);
	pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL Java_nsm_NsmCSchemaParticle_NSMCSchemaParticle_1Init(JNIEnv *env, jclass cls, jobject p)
{
	/* suspended sediment: 2 % organic carbon, particle interaction parameter 1.4 */
	setD(env, p, "aquaticConcentration", 0.0);
	setD(env, p, "FOC", 0.02);
	setD(env, p, "particleInteractionParameter", 1.4);
}

JNIEXPORT void JNICALL Java_nsm_NsmChannelCell_jniComputePartitioning(JNIEnv *env, jclass cls, jobject cell)
{
	jobject sp[NSPECIES];
	int n = speciesOf(env, cell, sp);
	double doc = getD(env, cell, "dissolvedOrganicCarbon");
	double docFoc = getD(env, cell, "dissolvedOrganicCarbon_FOC");
	jclass spc = n > 0 ? (*env)->GetObjectClass(env, sp[0]) : NULL;
	jfieldID countId = spc ? (*env)->GetFieldID(env, spc, "numberSorbingParticles", "I") : NULL;
	jfieldID arrayId = spc ? (*env)->GetFieldID(env, spc, "fractionPerSorbingParticle", "[D") : NULL;

	pthread_mutex_lock(&lock);
	int np = particleCount;
	double *ratio = malloc((np > 0 ? np : 1) * sizeof(double));
	for (int s = 0; s < n && ratio && countId && arrayId; s++) {
		double koc = getD(env, sp[s], "KOC");
		double km = getD(env, sp[s], "Km");
		double sum = 0.0;
		for (int i = 0; i < np; i++) {
			double kd = koc * particles[i].foc + km * (1.0 - particles[i].foc);
			double m = particles[i].conc * 1e-6; /* kg/L */
			double kp = particles[i].nu > 0.0 ? kd / (1.0 + m * kd / particles[i].nu) : kd;
			ratio[i] = kp * m * binding;
			if (ratio[i] < 0.0)
				ratio[i] = 0.0;
			sum += ratio[i];
		}
		double rdoc = koc * docFoc * doc * 1e-6;
		if (rdoc < 0.0)
			rdoc = 0.0;
		double dissolved = 1.0 / (1.0 + rdoc + sum);
		jdoubleArray arr = (jdoubleArray)(*env)->GetObjectField(env, sp[s], arrayId);
		if (!arr || (*env)->GetArrayLength(env, arr) != np) {
			(*env)->DeleteLocalRef(env, arr);
			arr = (*env)->NewDoubleArray(env, np);
			(*env)->SetObjectField(env, sp[s], arrayId, arr);
		}
		double bound = 0.0;
		for (int i = 0; i < np; i++) {
			ratio[i] *= dissolved;
			bound += ratio[i];
		}
		if (arr && np > 0)
			(*env)->SetDoubleArrayRegion(env, arr, 0, np, ratio);
		(*env)->DeleteLocalRef(env, arr);
		(*env)->SetIntField(env, sp[s], countId, np);
		setD(env, sp[s], "fractionDissolved", dissolved);
		setD(env, sp[s], "fractionBound", bound);
		/* what is neither dissolved nor on particles sits on dissolved organic carbon */
		setD(env, sp[s], "fsum", dissolved + bound);
	}
	pthread_mutex_unlock(&lock);
	free(ratio);
	(*env)->DeleteLocalRef(env, spc);
	freeSpecies(env, sp, n);
}

/* ---------- environments ---------- */

JNIEXPORT jobject JNICALL Java_nsm_NsmMetEnvironment_NSMMetEnvironment_1Create(JNIEnv *env, jclass cls, jobject me)
{
	/* standard conditions for inputs the caller does not set */
	setMet(env, me, "airTemp", 20.0);
	setMet(env, me, "dewPointTemp", 10.0);
	setMet(env, me, "averageAirTemp", 20.0);
	setMet(env, me, "temperatureMeasurementHeight", 2.0);
	setMet(env, me, "barometricPressure", 1013.25); /* mb */
	setMet(env, me, "windSpeedMeasurementHeight", 2.0);
	setMet(env, me, "solarRadiation", 400.0); /* langley/day, mid-latitude daily mean */
	setMet(env, me, "albedo", 0.06);
	return me;
}

JNIEXPORT void JNICALL Java_nsm_NsmNutrientProperties_jniInitialize(JNIEnv *env, jclass cls, jobject np)
{
	/* the program's default transfer (Km) and sorption (KOC) coefficients */
	static const char *names[] = { "NO2", "NO3", "NH4", "ON", "DP", "OP" };
	static const double km[] = { 0.12121212, 0.13131313, 0.14141414, 0.056, 0.056, 0.056 };
	static const double koc[] = { 0.00314156, 0.0314156, 0.314156, 3.14156, 4.14156, 5.14156 };
	char name[16];
	for (int i = 0; i < 6; i++) {
		strcpy(name, names[i]);
		strcat(name, "_Km");
		setD(env, np, name, km[i]);
		strcpy(name, names[i]);
		strcat(name, "_KOC");
		setD(env, np, name, koc[i]);
	}
}
