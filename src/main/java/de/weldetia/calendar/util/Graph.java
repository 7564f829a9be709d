/*
 * Enumerates all maximal cliques of an undirected graph stored as a symmetric boolean adjacency
 * matrix, using Bron–Kerbosch without pivoting. getCliques seeds the recursion with every vertex
 * as a candidate. findCliques then grows a partial clique and narrows the candidate and excluded
 * sets to each added vertex's neighbors. Edge changes keep the matrix symmetric and reset the
 * cached largest clique size, which each enumeration raises again.
 */
package de.weldetia.calendar.util;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Undirected graph backed by an adjacency matrix, with Bron-Kerbosch clique finding.
 */

public class Graph {
    private int vertexCount;
    private boolean[][] adjacency;

    /**
     * Holds the largest clique size seen by the last enumeration. It is -1 until getCliques runs
     * after an edge change.
     */
    private int cachedMaxCliqueSize = -1;
    private List<List<Integer>> findCliques(Set<Integer> partialClique, Set<Integer> mutuallyConnectedGroup, Set<Integer> tooSmallGroup){
        List<List<Integer>> cliques = new ArrayList<>();

        // With no candidates and no excluded vertices left, partialClique cannot grow and has not
        // been reported before, so it is maximal. For a triangle 0-1-2 with 3 joined to 2, the
        // result is the cliques {0,1,2} and {2,3}.
        if (mutuallyConnectedGroup.isEmpty() && tooSmallGroup.isEmpty()) {

            //it is required to make a copy of partialClique, otherwise it would be updated
            //whenever the algorithm is backtracked
            cliques.add(new ArrayList<>(partialClique));

            cachedMaxCliqueSize = Math.max(partialClique.size(), cachedMaxCliqueSize);
            return cliques;
        } else {
            // A copy is needed because the loop iterates mutuallyConnectedGroup, and removing from
            // that set directly would break the iteration.
            Set<Integer> remainingGroup = new HashSet<>(mutuallyConnectedGroup);

            for(int v : mutuallyConnectedGroup){

                Set<Integer> neighbors = getNeighbors(v);

                partialClique.add(v);

                cliques.addAll(findCliques(partialClique,intersect(remainingGroup, neighbors), intersect(tooSmallGroup, neighbors)));
                
                partialClique.remove(v);

                remainingGroup.remove(v);
                // Moving v to the excluded set stops later branches from reporting cliques that
                // contain v again. This also changes the caller's set.
                tooSmallGroup.add(v);
            }

            return cliques;
        }
    }

    private Set<Integer> getNeighbors(int vertex) {
        Set<Integer> neighbors = new HashSet<>();
        for (int i = 0; i < vertexCount; i++) {
            if (hasEdge(vertex, i))
                neighbors.add(i);
        }

        return neighbors;
    }


    private <T> Set<T> union(Set<T> setA, Set<T> setB) {
        Set<T> tmp = new HashSet<>(setA);
        tmp.addAll(setB);
        return tmp;
    }

    private <T> Set<T> intersect(Set<T> setA, Set<T> setB) {
        Set<T> tmp = new HashSet<>(setA);
        tmp.retainAll(setB);
        return tmp;
    }



    public void addEdge(int start, int end) {
        adjacency[start][end] = true;
        adjacency[end][start] = true;

        cachedMaxCliqueSize = -1;
    }

    public void removeEdge(int start, int end) {
        adjacency[start][end] = false;
        adjacency[end][start] = false;

        cachedMaxCliqueSize = -1;
    }

    public boolean hasEdge(int start, int end) {
        return adjacency[start][end];
    }

    public List<List<Integer>> getCliques() {
        if(vertexCount == 0){
            // Without this guard, the recursion would return one empty clique.
            return new ArrayList<>();
        }

        Set<Integer> neighbors = new HashSet<>();
        for (int i = 0; i < vertexCount; i++) {
            neighbors.add(i);
        }
        return findCliques(new HashSet<>(), neighbors, new HashSet<>());
    }

    public Graph(int vertexCount) {
        this.vertexCount = vertexCount;
        adjacency = new boolean[vertexCount][vertexCount];
    }

    @NonNull
    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder("Adjacency matrix:\n");

        for(boolean[] b : adjacency) {
            for(boolean c : b) {
                stringBuilder.append(c ? "1, " : "0, ");
            }
            // replace the last comma with a line break
            stringBuilder.replace(stringBuilder.length() - 2, stringBuilder.length() - 1, "\n");
        }

        return stringBuilder.toString();
    }
}
